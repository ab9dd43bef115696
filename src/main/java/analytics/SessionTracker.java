package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

/**
 * Counts usage sessions: a call after more than the given idle time since the last one starts a
 * new session, which is logged as an event.
 */
public class SessionTracker {

    public static final SessionTracker instance = new SessionTracker();

    static final String EVENT_SESSION_START = "session_start";
    private static final long SESSION_TIMEOUT_MS = 30L * 60 * 1000;

    private long lastActive;
    private int sessionCount;

    /** Marks activity now; starts (and logs) a new session if idle longer than {@code idleMs}. */
    public synchronized void start(Context context, long idleMs) {
        long now = SystemClock.elapsedRealtime();
        if (sessionCount == 0 || now - lastActive > idleMs) {
            sessionCount++;
            Analytics.logEvent(context, EVENT_SESSION_START, String.valueOf(sessionCount));
        }
        lastActive = now;
    }

    /** An activity opening counts as use within the usual 30-minute session timeout. */
    public static void register(Activity activity) {
        instance.start(activity, SESSION_TIMEOUT_MS);
    }
}
