package app.prefs2;

import android.content.Context;
import android.util.Log;

/**
 * The default uncaught-exception handler: a crash on the thread that installed it goes on to the
 * handler that was there before (the process ends); a crash on another thread is logged and ends
 * only that thread.
 */
public class FilteringExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final long threadId;
    private final Thread.UncaughtExceptionHandler previous;

    public FilteringExceptionHandler(Context context, long threadId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.threadId = threadId;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName() + " of " + context.getPackageName(), throwable);
        if (thread.getId() == threadId && previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
