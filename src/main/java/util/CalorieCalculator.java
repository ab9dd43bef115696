package util;

import android.content.Context;

/** Estimates walking time from steps and body weight. */
public class CalorieCalculator {
    private static CalorieCalculator instance;

    public static synchronized CalorieCalculator getInstance(Context context) {
        if (instance == null) {
            instance = new CalorieCalculator();
        }
        return instance;
    }

    /**
     * Milliseconds spent on the steps: 600 ms a step at 70 kg, 2 ms more (or less) per kg above
     * (or below), never under 400 ms a step. weightOffset is the weight minus 70 kg.
     */
    public long estimateStepTime(int steps, float weightOffset) {
        float perStep = Math.max(400f, 600f + 2f * weightOffset);
        return (long) (steps * perStep);
    }
}
