package resources;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** String ids of the milestone texts. */
public final class StringResources {
    public static final int arrayAllReached = R.string.ms_array_all_reached;
    public static final int arrayDetailFormat = R.string.ms_array_detail_format;
    public static final int arrayTitleFormat = R.string.ms_array_title_format;
    public static final int countAllReached = R.string.ms_count_all_reached;
    public static final int countLabelMany = R.string.ms_count_label_many;
    public static final int countLabelOne = R.string.ms_count_label_one;
    public static final int countTitleFormat = R.string.ms_count_title_format;
    public static final int distanceAllReached = R.string.ms_distance_all_reached;
    public static final int distanceDetailFormat = R.string.ms_distance_detail_format;
    public static final int distanceProgressFormat = R.string.ms_distance_progress_format;
    public static final int distanceThresholdFormat = R.string.ms_distance_threshold_format;
    public static final int distanceTitleFormat = R.string.ms_distance_title_format;
    public static final int kilometerValueLabel = R.string.ms_kilometer_value_label;
    public static final int level_label = R.string.ms_level_label;
    public static final int level_label_alt = R.string.ms_level_label_alt;
    public static final int mileValueLabel = R.string.ms_mile_value_label;
    public static final int percent_format = R.string.ms_percent_format;
    public static final int percent_format_alt = R.string.ms_percent_format_alt;
    public static final int selectionAllReached = R.string.ms_selection_all_reached;
    public static final int selectionTitleFormat = R.string.ms_selection_title_format;
    public static final int selectionUnit = R.string.ms_selection_unit;
    public static final int stepLevelAllReached = R.string.ms_step_level_all_reached;
    public static final int stepLevelDetailFormat = R.string.ms_step_level_detail_format;
    public static final int stepLevelNoPercent = R.string.ms_step_level_no_percent;
    public static final int stepLevelPercentFormat = R.string.ms_step_level_percent_format;
    public static final int stepLevelTitleFormat = R.string.ms_step_level_title_format;
    public static final int unitKilometers = R.string.ms_unit_kilometers;
    public static final int unitMiles = R.string.ms_unit_miles;
    public static final int valueWithUnitFormat = R.string.ms_value_with_unit_format;
}
