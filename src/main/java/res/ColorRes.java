package res;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Colours of the web guide screen. */
public class ColorRes {
    public static final int statusColor = R.color.guide_status_g6;
}
