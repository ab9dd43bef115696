package app.prefs2;

import android.content.Context;

import app.pedometer.data.SettingsFlags;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import stats.AnalyticsLogger;

public class CrashReporter {
    public static CrashReporter instance;
    private int cachedValue = -2;
    private int nonFatalEnabledState = -1;
    private int logEnabledState = -1;


    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public int getCachedValue(Context context) {
        if (cachedValue == -2) {
            cachedValue = SettingsFlags.getIntPrefFlag(context);
        }
        return cachedValue;
    }

    public void installHandler(Context context) {
        final long threadId = Thread.currentThread().getId();
        try {
            Thread init = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
                    } catch (Throwable th) {
                        try {
                            th.printStackTrace();
                        } finally {
                            FilteringExceptionHandler handler = new FilteringExceptionHandler(context, threadId);
                            Thread.setDefaultUncaughtExceptionHandler(handler);
                        }
                        return;
                    }
                    FilteringExceptionHandler handler = new FilteringExceptionHandler(context, threadId);
                    Thread.setDefaultUncaughtExceptionHandler(handler);
                }
            });
            init.start();
        } catch (Throwable t) {
            t.printStackTrace();
            if (t instanceof OutOfMemoryError) {
                AnalyticsLogger.logOutOfMemory();
            }
        }
    }

    public boolean isLogEnabled(Context context) {
        if (logEnabledState == -1) {
            logEnabledState = SettingsFlags.isStoredOptionDefaultOn(context) ? 1 : 0;
        }
        return logEnabledState == 1;
    }

    public boolean isNonFatalEnabled(Context context) {
        if (nonFatalEnabledState == -1) {
            nonFatalEnabledState = SettingsFlags.isStoredOptionEnabled(context) ? 1 : 0;
        }
        return nonFatalEnabledState == 1;
    }

    public boolean hasCachedValue(Context context) {
        return getCachedValue(context) >= 0;
    }

    public void logMessage(Context context, String msg) {
        try {
            if (msg != null) {
                if (!msg.equals("")) {
                    if (context != null && !SettingsFlags.isSdkReady(context)) {
                        if (isLogEnabled(context)) {
                            if (hasCachedValue(context)) {
                                FirebaseCrashlytics.getInstance().log(msg);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (t instanceof OutOfMemoryError) {
                AnalyticsLogger.logOutOfMemory();
            }
        }
    }

    public void recordException(Context context, Throwable th) {
        try {
            if (th != null) {
                th.printStackTrace();
            }
            if (th != null) {
                if (context != null) {
                    if (!SettingsFlags.isSdkReady(context)) {
                        if (isNonFatalEnabled(context)) {
                            if (hasCachedValue(context)) {
                                FirebaseCrashlytics.getInstance().recordException(th);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (t instanceof OutOfMemoryError) {
                AnalyticsLogger.logOutOfMemory();
            }
        }
    }
}
