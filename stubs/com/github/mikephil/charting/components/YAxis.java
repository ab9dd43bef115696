// Stand-in for MPAndroidChart (PhilJay), which no registry here serves: only the members the app uses.
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
