package resources;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Plural ids of the milestone texts, chosen by a count. */
public final class IntegerResources {
    public static final int arrayThreshold = R.plurals.ms_array_threshold;
    public static final int countDetail = R.plurals.ms_count_detail;
    public static final int countThreshold = R.plurals.ms_count_threshold;
    public static final int progressCount = R.plurals.ms_progress_count;
    public static final int progressLevel = R.plurals.ms_progress_level;
    public static final int selectionDetail = R.plurals.ms_selection_detail;
    public static final int selectionThreshold = R.plurals.ms_selection_threshold;
    public static final int stepLevelThreshold = R.plurals.ms_step_level_threshold;
}
