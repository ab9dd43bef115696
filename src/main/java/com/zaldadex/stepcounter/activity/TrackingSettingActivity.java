package com.zaldadex.stepcounter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.today.PlanListFragment;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;

/** The workout tracking settings screen, opened from the tracking pages: it shows PlanListFragment (workout mode, voice coach). */
public class TrackingSettingActivity extends BaseActivity {
    public static final String EXTRA_FROM_TRACKING = "from_tracking";

    public static void start(Context context, boolean fromTracking) {
        Intent intent = new Intent(context, TrackingSettingActivity.class);
        intent.putExtra(EXTRA_FROM_TRACKING, fromTracking);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PlanListFragment()).commit();
    }

    @Override
    public String getPageName() {
        return "tracking_setting";
    }
}
