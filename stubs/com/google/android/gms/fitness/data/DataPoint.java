// Stand-in for Google Fit's DataPoint: the served step count.
package com.google.android.gms.fitness.data;

public final class DataPoint {
    private final int steps;

    public DataPoint(int steps) {
        this.steps = steps;
    }

    public Value getValue(Field field) {
        return new Value(field == Field.FIELD_STEPS ? steps : 0f);
    }
}
