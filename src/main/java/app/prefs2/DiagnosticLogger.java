package app.prefs2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.Locale;

import app.resource.StringDecoder;
import device.DeviceUtils;
import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;
import pedometer.stepcounter.calorieburner.pedometerforwalking.provider.MyFileProvider;

public class DiagnosticLogger {
    // Cuts the file down to its tail once it reaches 3145728 bytes.
    private void trimFileIfLarge(String logFilePath) {
        File file = new File(logFilePath);
        if (file.exists() && file.isFile()) {
            try {
                long newFileLength = file.length();
                if (PrefsHelper.isSupportedDevice()) {
                    Log.d(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + newFileLength + StringDecoder.decode("", "") + "3145728" + StringDecoder.decode("", "") + (3145728L - newFileLength));
                }
                if (newFileLength >= 3145728L) {
                    truncateFile(logFilePath, newFileLength);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
            }
        } else {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    public static String getExternalRootPath() {
        return Environment.getExternalStorageDirectory() + StringDecoder.decode("", "");
    }

    private static DiagnosticLogger instance = null;

    private DiagnosticLogger() {
    }

    public static DiagnosticLogger getInstance() {
        synchronized (DiagnosticLogger.class) {
            if (instance == null) {
                instance = new DiagnosticLogger();
            }
            return instance;
        }
    }

    public static String getCacheDirPath(Context context) {
        Context newContext = MyFileProvider.getDeviceProtectedContext(context);
        File dir = new File(newContext.getCacheDir().getAbsolutePath() + StringDecoder.decode("", ""));
        if (!dir.exists()) {
            dir.mkdirs();
            if (!dir.isDirectory()) dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private void appendLogEntry(Context context, String message, boolean isPrimary) {
        synchronized (this) {
            if (context == null || TextUtils.isEmpty(message)) return;
            if (!DeviceUtils.isLogDisabled()) {
                getInstance().logError(StringDecoder.decode("", ""), message);
            }
            try {
                File file = isPrimary ? getPrimaryLogFile(context) : getSecondaryLogFile(context);
                String timestamp = "\r\n" + getTimestamp() + " " + MyApp.processId + StringDecoder.decode("", "");
                FileOutputStream fos = new FileOutputStream(file, true);
                fos.write(timestamp.getBytes());
                fos.write(message.getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void appendToPrimaryLog(Context context, String message) {
        synchronized (this) {
            appendLogEntry(context, message, true);
        }
    }

    // Keeps only the last 2516582 bytes of the file.
    private void truncateFile(String filePath, long originalLength) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(filePath, StringDecoder.decode("", ""));
        long startPos = originalLength - 2516582L;
        if (startPos < 0) {
            raf.close();
            return;
        }
        try {
            raf.seek(startPos);
            byte[] bytes = new byte[2516582];
            int bytesRead = raf.read(bytes);
            raf.setLength(0);
            raf.seek(0);
            raf.write(bytes, 0, bytesRead);
        } catch (Throwable th) {
            try {
                raf.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        raf.close();
    }

    public void createLogFile(Context context, String fileName) throws IOException {
        File file = new File(getCacheDirPath(context) + StringDecoder.decode("", "") + fileName);
        if (file.exists()) {
            try {
                trimFileIfLarge(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
            }
        } else {
            file.createNewFile();
        }
    }

    public void logDebug(String tag, String msg) {
        if (!DeviceUtils.isLogDisabled()) {
            Log.d(tag, msg + "");
        }
    }

    public void logError(String tag, String msg) {
        if (!DeviceUtils.isLogDisabled()) {
            Log.e(tag, msg + "");
        }
    }

    public void logInfo(String tag, String msg) {
        if (!DeviceUtils.isLogDisabled()) {
            Log.i(tag, msg + "");
        }
    }

    public void resetIfOversized(Context context) throws IOException {
        File file = new File(getCacheDirPath(context) + StringDecoder.decode("", ""));
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            int fileSize = fis.available();
            fis.close();
            double fileSizeKB = fileSize / 1024.0;
            if (fileSizeKB > 3072.0) {
                file.delete();
                file.createNewFile();
            }
        } else {
            file.createNewFile();
        }
    }

    public String getTimestampWithMillis() {
        return getTimestamp() + StringDecoder.decode("", "") + String.format(Locale.ENGLISH, StringDecoder.decode("", ""), System.currentTimeMillis() % 1000);
    }

    public String getTimestamp() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month + 1;
        int day = time.monthDay;
        int hour = time.hour;
        int minute = time.minute;
        int second = time.second;
        return "" + year + StringDecoder.decode("", "") + month + StringDecoder.decode("", "") + day + " " + hour + StringDecoder.decode("", "") + minute + StringDecoder.decode("", "") + second;
    }

    public File getPrimaryLogFile(Context context) {
        try {
            resetIfOversized(context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new File(getCacheDirPath(context) + StringDecoder.decode("", ""));
    }

    public File getSecondaryLogFile(Context context) {
        try {
            createLogFile(context, StringDecoder.decode("", ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new File(getCacheDirPath(context) + StringDecoder.decode("", ""));
    }

    public File getNamedLogFile(Context context, String fileName) {
        try {
            createLogFile(context, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new File(getCacheDirPath(context) + StringDecoder.decode("", "") + fileName);
    }

    public File getTrimmedLogFile(Context context) {
        String filePath = getCacheDirPath(context) + StringDecoder.decode("", "");
        try {
            trimFileIfLarge(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + e.getMessage());
        }
        return new File(filePath);
    }

    public void appendToSecondaryEntry(Context context, String message) {
        synchronized (this) {
            appendLogEntry(context, message, false);
        }
    }

    public void appendTimestampedLog(Context context, String message) {
        synchronized (this) {
            if (context == null || TextUtils.isEmpty(message)) return;
            try {
                File file = getNamedLogFile(context, StringDecoder.decode("", ""));
                String timestamp = "\r\n" + getTimestampWithMillis() + StringDecoder.decode("", "");
                FileOutputStream fos = new FileOutputStream(file, true);
                fos.write(timestamp.getBytes());
                fos.write(message.getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logException(Context context, Throwable throwable, boolean isFatal) {
        synchronized (this) {
            if (context != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                StringBuffer sb = sw.getBuffer();
                if (isFatal) {
                    appendToPrimaryLog(context, StringDecoder.decode("", "") + sb.toString().replaceAll("\n", "\r\n"));
                } else {
                    appendToPrimaryLog(context, StringDecoder.decode("", "") + sb.toString().replaceAll("\n", "\r\n"));
                }
                appendToPrimaryLog(context, sb.toString());
            }
        }
    }

    public void appendToSecondaryLog(Context context, String message) {
        synchronized (this) {
            if (context == null || TextUtils.isEmpty(message)) return;
            try {
                File file = getSecondaryLogFile(context);
                String timestamp = "\r\n" + getTimestamp() + " " + MyApp.processId + StringDecoder.decode("", "");
                FileOutputStream fos = new FileOutputStream(file, true);
                fos.write(timestamp.getBytes());
                fos.write(message.getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void logMessage(Context context, String message) {
        synchronized (this) {
            logTagged(context, "", message);
        }
    }

    public void logTagged(Context context, String tag, String message) {
        synchronized (this) {
            if (context == null || TextUtils.isEmpty(message)) return;
            if (!DeviceUtils.isLogDisabled()) {
                getInstance().logError(StringDecoder.decode("", "") + tag, message);
            }
            try {
                File file = getTrimmedLogFile(context);
                String timestamp = "\r\n" + getTimestamp() + " " + MyApp.processId + StringDecoder.decode("", "") + tag + " ";
                FileOutputStream fos = new FileOutputStream(file, true);
                fos.write(timestamp.getBytes());
                fos.write(message.getBytes());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
