// Stand-in for Google Fit (the Fitness API): Google's servers can't be reached here. It serves only
// the step history that a test gives it (serveSteps); with none, Fit is not available.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.TreeMap;

public final class Fitness {
    public static final Api HISTORY_API = new Api();
    public static final Api RECORDING_API = new Api();
    public static final Api CONFIG_API = new Api();
    public static final Scope SCOPE_ACTIVITY_READ_WRITE = new Scope("https://www.googleapis.com/auth/fitness.activity.write");

    public static final RecordingApi RecordingApi = new RecordingApi();
    public static final HistoryApi HistoryApi = new HistoryApi();

    /** Served step counts by their time (ms). */
    static final TreeMap<Long, Integer> served = new TreeMap<>();

    private Fitness() {
    }

    /** A test's own history: steps at a time. */
    public static synchronized void serveSteps(long timeMillis, int steps) {
        Integer old = served.get(timeMillis);
        served.put(timeMillis, (old == null ? 0 : old) + steps);
    }

    public static synchronized void clearServed() {
        served.clear();
    }

    public static synchronized boolean hasServedHistory() {
        return !served.isEmpty();
    }

    static synchronized int stepsBetween(long start, long end) {
        int sum = 0;
        for (int steps : served.subMap(start, true, end, false).values()) sum += steps;
        return sum;
    }
}
