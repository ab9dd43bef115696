// Stand-in for Google Fit's Field constants.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field FIELD_STEPS = new Field();
    public static final Field FIELD_AVERAGE = new Field();

    private Field() {
    }
}
