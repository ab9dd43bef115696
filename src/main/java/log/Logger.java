package log;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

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

    private static Logger instance;

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public static void log(String info) {
        write(Log.INFO, info, null);
    }

    public void log(Context context, String info) {
        write(Log.INFO, info, null);
    }

    public void info(Context context, String info) {
        write(Log.INFO, info, null);
    }

    public void logError(Context context, Throwable t) {
        write(Log.ERROR, String.valueOf(t), t);
    }

    public void error(Context context, Throwable t) {
        write(Log.ERROR, String.valueOf(t), t);
    }

    public void logException(Context context, Throwable t) {
        write(Log.ERROR, String.valueOf(t), t);
    }

    public void logException(Context context, Throwable t, boolean critical) {
        write(critical ? Log.ERROR : Log.WARN, String.valueOf(t), t);
    }

    // Element 2 is the code that called the public method above.
    private static void write(int priority, String msg, Throwable t) {
        if (!isLoggingEnabled()) return;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        captureCaller(Arrays.copyOfRange(trace, 1, trace.length));
        String text = prefix + " " + createLog(msg);
        Log.println(priority, fileName, t == null ? text : text + '\n' + Log.getStackTraceString(t));
    }

    private static boolean isLoggingEnabled() {
        return false;
    }
}
