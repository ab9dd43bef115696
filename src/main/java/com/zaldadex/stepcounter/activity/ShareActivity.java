package com.zaldadex.stepcounter.activity;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;

/** The step-sharing screen (its members come in with the area that shares steps). */
public class ShareActivity extends BaseActivity {
    @Override
    public String getPageName() {
        return "share";
    }
}
