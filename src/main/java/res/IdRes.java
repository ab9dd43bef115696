package res;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** View ids of the web guide screen. */
public class IdRes {
    public static final int progressBarId = R.id.guide_progress;
    public static final int webViewId = R.id.guide_web;
}
