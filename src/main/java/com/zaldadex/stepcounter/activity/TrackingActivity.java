package com.zaldadex.stepcounter.activity;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;

/** The workout tracking screen (opened from the workout notification); while it is shown no ads are placed. */
public class TrackingActivity extends BaseActivity {
    public static boolean isTracking;

    @Override
    public void onResume() {
        super.onResume();
        isTracking = true;
    }

    @Override
    protected void onPause() {
        isTracking = false;
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "tracking";
    }

    /** cleared by WorkOutService when its workout ends */
    public static boolean isSessionActive;
}
