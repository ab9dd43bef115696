package data;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The milestone tables: thresholds of each kind (total steps level, daily steps, days in a row,
 * days walked, total distance), their badges, labels and title texts.
 */
public final class PickerData {
    /** Title text of each kind; the index maps below point each level at its kind's title. */
    public static final int[] FORMAT_IDS = {R.string.ms_kind_level, R.string.ms_kind_daily,
            R.string.ms_kind_combo, R.string.ms_kind_days, R.string.ms_kind_distance};

    // Level by total steps.
    public static final int[] stepLevelValues = {0, 10000, 30000, 60000, 100000, 150000, 250000, 400000,
            600000, 800000, 1000000, 1500000, 2000000, 3000000, 4000000, 5000000, 7500000, 10000000};
    public static final int[] stepLevelTitleIds = repeat(R.drawable.ic_ms_level, stepLevelValues.length);
    public static final int[] stepLevelIndexMap = repeat(0, stepLevelValues.length);
    public static final int stepLevelLabelId = R.string.ms_step_level_label;
    /** Share of walkers below each level, replaced by the stored levels when present. */
    public static float[] stepLevelPercents = {0f, 42.4f, 47.1f, 52.6f, 56.1f, 63.5f, 70.8f, 72.8f, 76.2f,
            82.4f, 83.9f, 86.6f, 87.7f, 91.8f, 92.4f, 95.5f, 97.6f, 98.8f};
    public static final float[] LEVEL_VALUES = toFloats(stepLevelValues);

    // Steps in one day.
    public static final int[] selectionValues = {3000, 5000, 7000, 10000, 15000, 20000, 25000, 30000, 40000};
    public static final int selectionMode = 3;
    public static final int[] selectionTitleIds = repeat(R.drawable.ic_ms_daily, selectionValues.length);
    public static final int[] selectionIconIds = repeat(R.drawable.ic_ms_badge, selectionValues.length / selectionMode + 2);
    public static final int[] selectionIndexMap = repeat(1, selectionValues.length);
    public static final int[] selectionLabelIds = {R.string.ms_daily_label_0, R.string.ms_daily_label_1,
            R.string.ms_daily_label_2, R.string.ms_daily_label_3, R.string.ms_daily_label_4,
            R.string.ms_daily_label_5, R.string.ms_daily_label_6, R.string.ms_daily_label_7,
            R.string.ms_daily_label_8};
    /** 1 for each daily level reached, set when the index is refreshed. */
    public static long[] selectionFlags;

    // Days in a row on goal.
    public static final int[] countValues = {2, 3, 5, 7, 14, 21, 30, 60, 100};
    public static final int countMode = 3;
    public static final int[] countTitleIds = repeat(R.drawable.ic_ms_combo, countValues.length);
    public static final int[] countIconIds = repeat(R.drawable.ic_ms_badge, countValues.length / countMode + 2);
    public static final int[] countIndexMap = repeat(2, countValues.length);
    public static final int countLabelPluralId = R.plurals.ms_count_label;

    // Days walked.
    public static final int[] arrayValues = {3, 7, 14, 30, 60, 100, 180, 365};
    public static final int arrayMode = 3;
    public static final int[] arrayTitleIds = repeat(R.drawable.ic_ms_days, arrayValues.length);
    public static final int[] arrayIconIds = repeat(R.drawable.ic_ms_badge, arrayValues.length / arrayMode + 2);
    public static final int[] arrayIndexMap = repeat(3, arrayValues.length);
    public static final int arrayLabelPluralId = R.plurals.ms_array_label;

    // Total distance; the kilometre and mile tables line up by index.
    public static final int[] kilometerValues = {5, 10, 21, 42, 100, 200, 500, 1000};
    public static final int[] mileValues = {3, 6, 13, 26, 62, 124, 311, 621};
    public static final int[] kilometerTitleIds = repeat(R.drawable.ic_ms_distance, kilometerValues.length);
    public static final int[] mileTitleIds = repeat(R.drawable.ic_ms_distance, mileValues.length);
    public static final int[] distanceIconIds = repeat(R.drawable.ic_ms_badge, kilometerValues.length / 3 + 2);
    public static final int[] distanceIndexMap = repeat(4, kilometerValues.length);
    public static final int[] kilometerLabelIds = repeat(R.string.ms_kilometer_value_label, kilometerValues.length);
    public static final int[] mileLabelIds = repeat(R.string.ms_mile_value_label, mileValues.length);

    /** Names the unlock of each level is reported under: the level's threshold. */
    public static final String[] LEVEL_UNLOCK_LABELS = toLabels(stepLevelValues);
    public static final String[] DAILY_STEP_UNLOCK_LABELS = toLabels(selectionValues);
    public static final String[] COMBO_DAY_UNLOCK_LABELS = toLabels(countValues);
    public static final String[] TOTAL_DISTANCE_UNLOCK_LABELS = toLabels(kilometerValues);

    /** Reach time of each step level, when known; none is recorded, so the list shows no dates. */
    public static long[] timestamps;

    private static int[] repeat(int value, int count) {
        int[] a = new int[count];
        java.util.Arrays.fill(a, value);
        return a;
    }

    private static float[] toFloats(int[] values) {
        float[] a = new float[values.length];
        for (int i = 0; i < values.length; i++) a[i] = values[i];
        return a;
    }

    private static String[] toLabels(int[] values) {
        String[] a = new String[values.length];
        for (int i = 0; i < values.length; i++) a[i] = String.valueOf(values[i]);
        return a;
    }
}
