package app.prefs2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Times the refresh of a screen's banner: after each interval the screen's handleRefresh runs.
 * Stopping (the screen pauses) keeps the time left, so the next start resumes the countdown.
 */
public class AdRefreshScheduler<T extends AdRefreshScheduler.Callback> {
    public interface Callback {
        void handleRefresh(Message msg);
    }

    public static final long DEFAULT_INTERVAL = 30_000L;
    private static final int MSG_REFRESH = 1;

    private final WeakReference<T> target;
    private final Handler handler;
    private long dueAt;
    private long remaining;
    private boolean resumed;

    public AdRefreshScheduler(T target) {
        this.target = new WeakReference<>(target);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dueAt = 0;
                T t = AdRefreshScheduler.this.target.get();
                if (t != null) {
                    t.handleRefresh(msg);
                }
            }
        };
    }

    public long getInterval() {
        return DEFAULT_INTERVAL;
    }

    /** Time left before the next refresh: of the running countdown, or kept from the last stop. */
    public long getRemainingTime() {
        if (dueAt > 0) {
            return Math.max(0, dueAt - SystemClock.elapsedRealtime());
        }
        return remaining;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void scheduleIn(long delay) {
        handler.removeMessages(MSG_REFRESH);
        remaining = 0;
        resumed = true;
        dueAt = SystemClock.elapsedRealtime() + delay;
        handler.sendEmptyMessageDelayed(MSG_REFRESH, delay);
    }

    public void restart() {
        scheduleIn(getInterval());
    }

    /** The banner went on screen: the countdown runs from now unless one is already running. */
    public void show() {
        if (dueAt == 0) {
            restart();
        }
    }

    public void stop() {
        remaining = getRemainingTime();
        dueAt = 0;
        handler.removeMessages(MSG_REFRESH);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        target.clear();
        dueAt = 0;
        remaining = 0;
    }
}
