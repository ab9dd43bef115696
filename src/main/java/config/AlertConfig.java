package config;

/**
 * Limits for the gaps between location fixes of a workout: a gap longer than the threshold (seconds) counts as
 * lost signal; a gap between min and max seconds is taken as moving time, others are not counted.
 */
public class AlertConfig {
    private final float threshold;
    private final float minGap;
    private final float maxGap;
    private int rejected;

    public AlertConfig(float threshold, float minGap, float maxGap, int rejected) {
        this.threshold = threshold;
        this.minGap = minGap;
        this.maxGap = maxGap;
        this.rejected = rejected;
    }

    public float getThreshold() {
        return threshold;
    }

    /** true if a gap of this many seconds counts as moving time */
    public boolean check(float seconds) {
        boolean ok = seconds >= minGap && seconds <= maxGap;
        if (!ok) {
            rejected++;
        }
        return ok;
    }
}
