// Stand-in for MPAndroidChart (PhilJay), which no registry here serves: only the members the app uses.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    public CandleEntry(float x, float y) {
        super(x, y);
    }
}
