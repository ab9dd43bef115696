package location;

import android.location.Location;
import android.os.SystemClock;

/**
 * Chooses which of the two location sources a workout follows: the fused provider while it keeps delivering
 * fixes (within 10 s), otherwise the system location manager, so that no fix is counted twice.
 */
public class LocationFilter {
    private static final long STALE_MS = 10000L;
    private static final LocationFilter INSTANCE = new LocationFilter();
    private long lastFused;

    public static LocationFilter getInstance() {
        return INSTANCE;
    }

    public synchronized LocationFilter acceptFused(Location location) {
        lastFused = SystemClock.elapsedRealtime();
        return this;
    }

    public synchronized LocationFilter acceptSystem(Location location) {
        return this;
    }

    public synchronized boolean isFusedActive() {
        return lastFused != 0 && SystemClock.elapsedRealtime() - lastFused <= STALE_MS;
    }

    public boolean isSystemActive() {
        return !isFusedActive();
    }
}
