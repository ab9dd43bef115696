package log;

import android.util.Log;

import app.resource.StringDecoder;

public class Logger {

    private static String fileName;
    private static String methodName;
    private static int lineNumber;

    private static String prefix = StringDecoder.decode("", "");

    private static String createLog(String log) {

        StringBuilder buffer = new StringBuilder();
        buffer.append(methodName);
        buffer.append(StringDecoder.decode("", ""));
        buffer.append(fileName);
        buffer.append(StringDecoder.decode("", ""));
        buffer.append(lineNumber);
        buffer.append(StringDecoder.decode("", ""));
        buffer.append(log);

        return buffer.toString();
    }

    public static void logError(String error) {
        if (!isLoggingEnabled()) return;
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTraceElement = throwable.getStackTrace();
        captureCaller(stackTraceElement);
        Log.e(fileName, prefix + " " + createLog(error));
    }

    // Element 1 is the code that called logError or logInfo.
    private static void captureCaller(StackTraceElement[] stackTraceElements) {
        fileName = stackTraceElements[1].getFileName();
        methodName = stackTraceElements[1].getMethodName();
        lineNumber = stackTraceElements[1].getLineNumber();
    }

    public static void logInfo(String info) {
        if (!isLoggingEnabled()) return;
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTraceElement = throwable.getStackTrace();
        captureCaller(stackTraceElement);
        Log.i(fileName, prefix + " " + createLog(info));
    }

    private static boolean isLoggingEnabled() {
        return false;
    }
}
