// Stand-in for MPAndroidChart (PhilJay), which no registry here serves: only the members the app uses.
package com.github.mikephil.charting.highlight;

public final class Range {
    public float from;
    public float to;
}
