package filter;

import android.content.Context;

/**
 * Turns the tracker's running totals (moving time in ms, distance in m) into the distance gained since the
 * previous call; a step faster than a plausible speed is cut down to it.
 */
public class SpeedFilter {
    private static final float MAX_SPEED = 50f; // m/s
    private long lastTime = -1;
    private float lastDistance;

    public static SpeedFilter create(Context context) {
        return new SpeedFilter();
    }

    public float filter(long timeMs, float distance, StringBuilder sb) {
        float gained = 0f;
        if (lastTime >= 0 && timeMs > lastTime && distance > lastDistance) {
            gained = Math.min(distance - lastDistance, MAX_SPEED * (timeMs - lastTime) / 1000f);
        }
        lastTime = timeMs;
        lastDistance = distance;
        return gained;
    }
}
