/*
 * Maps a numeric progress value onto a level index by comparing it with a threshold array, and
 * stores reached levels in SharedPreferences under keys prefixed by the subclass namespace.
 * updateValue stores the value and derives currentLevel through levelForValue; the progress, reach
 * and max-level queries read that state, so updateValue should run first, or currentLevel stays at
 * its default of 0. The three writing methods create and apply their own editor when given null,
 * and otherwise only put values into the caller's editor for the caller to apply.
 */
package achievement.levels;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class LevelTracker {
    protected final SharedPreferences prefs;
    protected final int[] thresholds;
    private int currentLevel;
    /**
     * Absolute floating point value for the achievement progress.
     */
    private double currentValue;

    public LevelTracker(SharedPreferences prefs, int[] thresholds) {
        this.prefs = prefs;
        this.thresholds = thresholds;
    }

    /**
     * Return first minus second number
     *
     * @param first  first number
     * @param second second number
     * @return first minus second result
     */
    private float difference(float first, float second) {
        // Create a new BigDecimal from the passed in numbers
        BigDecimal bigDecimalFirst = new BigDecimal(first + "");
        // Building from the float's string form keeps its short decimal text, so 10 minus 3.3
        // yields 6.7 rather than binary rounding noise.
        BigDecimal bigDecimalSecond = new BigDecimal(second + "");
        // Subtract the first and second BigDecimal and return as float
        return bigDecimalFirst.subtract(bigDecimalSecond).floatValue();
    }

    /**
     * Round down a number with one decimal point
     *
     * @param number number to round
     * @return rounded down
     */
    private float roundDown(float number) {
        BigDecimal bigDecimal = new BigDecimal(number + "");
        // DOWN truncates toward zero, so 3.79 becomes 3.7 and -3.79 becomes -3.7.
        bigDecimal = bigDecimal.setScale(1, RoundingMode.DOWN);
        return bigDecimal.floatValue();
    }

    public boolean updateReached(String getSave, boolean getApply, SharedPreferences.Editor getEditor) {
        boolean hasNotificationReached = false;
        // currentLevel is -1 when the value is below the first threshold, so nothing is recorded
        // then.
        if (this.currentLevel >= 0 && this.currentLevel < this.thresholds.length) {
            String key = this.buildKey(getSave);
            int savedLevel = this.prefs.getInt(key, -1);
            // Only a level strictly above the stored one counts; true is returned even when
            // getApply is false, so callers can react without persisting.
            if (savedLevel < this.currentLevel) {
                if (getApply) {
                    // Only apply an editor that was created here
                    boolean ownsEditor = false;
                    if (getEditor == null) {
                        getEditor = prefs.edit();
                        ownsEditor = true;
                    }

                    // The timestamp key is the one getReachTime reads back.
                    getEditor.putInt(key, this.currentLevel).putLong(key + "_reach_ts", System.currentTimeMillis());
                    if (ownsEditor) {
                        getEditor.apply();
                    }
                }
                hasNotificationReached = true;
            }
        }
        return hasNotificationReached;
    }

    public int levelForValue(double levelRes) {
        int level = this.thresholds.length - 1;
        int i;
        if (this.isDescending()) {
            // Both branches scan from the top threshold down until the value is no longer below
            // it, e.g. thresholds {10,20,50} with value 25 stop at index 1, and value 5 yields -1;
            // the descending branch only compares in float precision.
            for (i = this.thresholds.length - 1; i >= 0 && (float) levelRes < (float) this.thresholds[i]; --level) {
                --i;
            }
        } else {
            for (i = this.thresholds.length - 1; i >= 0 && levelRes < (double) this.thresholds[i]; --level) {
                --i;
            }
        }
        return level;
    }

    protected String buildKey(String key) {
        if (TextUtils.isEmpty(key)) {
            // getReachTime passes null, so it always reads this default key.
            key = "_source_notification";
        }
        return "ach_k_ach" + this.getKeyNamespace() + key;
    }

    public int getLevelCount() {
        return thresholds.length;
    }

    public abstract int getKeyNamespace();

    public float getProgressFraction(int level, boolean ignorePlayerLevel) {
        // A negative level means the level after the current one.
        if (level < 0) {
            level = this.currentLevel + 1;
        }

        if (level > this.thresholds.length - 1) {
            return -1f;
        } else {
            int thresVal = this.thresholds[level];
            double diff = (double) thresVal - currentValue;
            // With thresholds {10,20,50}, currentLevel 1 and value 25, level 2 gives diff 25 over
            // span 30, so 1 - 0.833 = 0.167; ignoring the player level gives 1 - 25/50 = 0.5. A
            // reached threshold returns 1.
            double v = diff <= 0.0D ? 0.0D : (
                    !ignorePlayerLevel && this.currentLevel >= 0 ? diff / (double) (thresVal - thresholds[currentLevel]) : diff / (double) thresVal);
            return (float) (1.0D - v);
        }
    }

    /**
     * @return The reach timestamp of this achievement level (in milliseconds) if the achievement
     * has been reached; otherwise 0.
     */
    public long getReachTime() {
        if (this.currentLevel >= 0 && this.currentLevel < this.thresholds.length) {
            String key = this.buildKey(null);
            // A timestamp counts only if the stored level matches the current one.
            return this.prefs.getInt(key, -1) == this.currentLevel ? this.prefs.getLong(key + "_reach_ts", 0L) : 0L;
        } else {
            return 0L;
        }
    }

    public double getDifferenceTo(int level) {

        if (level < 0) level = this.currentLevel + 1;
        // The level is clamped to the last threshold and the value truncated to one decimal before
        // subtracting; negative gaps become 0.
        float diff = this.difference(this.thresholds[level > this.thresholds.length - 1 ? this.thresholds.length - 1 : level], this.roundDown((float) this.currentValue));
        return diff < 0.0F ? 0.0D : (double) diff;
    }

    public boolean isMaxLevel() {
        return this.currentLevel == this.thresholds.length - 1;
    }

    public boolean isAtOrAboveMax(int level) {
        return level >= this.thresholds.length - 1;
    }

    protected boolean isDescending() {
        return false;
    }

    public boolean trySetLevel(String getSave, int forced, int maxLevel, SharedPreferences.Editor save) {
        String key = buildKey(getSave);
        int savedLevel = prefs.getInt(key, -1);
        boolean hasReached = false;
        // A negative maxLevel disables the cap; the cap checks the saved level, not forced, so
        // forced may exceed maxLevel.
        if (savedLevel < forced && (maxLevel < 0 || savedLevel < maxLevel)) {
            if (save == null) {
                save = prefs.edit();
                // Here the flag only marks that this method owns the editor and must apply it.
                hasReached = true;
            }

            save.putInt(key, forced);
            if (hasReached) {
                save.apply();
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean setLevelIfHigher(String getSave, int lvl, SharedPreferences.Editor aSave) {
        String key = this.buildKey(getSave);
        int savedLevel = this.prefs.getInt(key, -1);
        boolean hasNotificationReached = false;
        if (savedLevel < lvl) {
            if (aSave == null) {
                aSave = prefs.edit();
                hasNotificationReached = true;
            }

            aSave.putInt(key, lvl);
            if (hasNotificationReached) {
                aSave.apply();
            }
            return true;
        } else {
            return false;
        }
    }

    public int getMaxLevel(String getSave) {
        return Math.max(this.getSavedLevel(getSave), this.currentLevel);
    }

    public int getSavedLevel(String getSave) {
        String key = this.buildKey(getSave);
        int savedLevel = this.prefs.getInt(key, -1);
        // Only the upper end is clamped; -1 comes back when nothing is stored.
        return savedLevel > this.thresholds.length - 1 ? this.thresholds.length - 1 : savedLevel;
    }

    public int updateValue(double levelRes) {
        // Sets the state every other query relies on.
        this.currentValue = levelRes;
        this.currentLevel = levelForValue(levelRes);
        return currentLevel;
    }
}
