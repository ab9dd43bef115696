// Stand-in for Google Fit's DataType constants.
package com.google.android.gms.fitness.data;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType();
    public static final DataType TYPE_STEP_COUNT_CUMULATIVE = new DataType();
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType();
    public static final DataType TYPE_WEIGHT = new DataType();
    public static final DataType AGGREGATE_WEIGHT_SUMMARY = new DataType();

    private DataType() {
    }
}
