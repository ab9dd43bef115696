package app.weeklyreport.debug;

import android.view.View;

import pedometer.stepcounter.calorieburner.pedometerforwalking.weeklyreport.WeeklyDebugActivity;

public final class WeeklyDebugClearListener implements View.OnClickListener {
    public final WeeklyDebugActivity activity;

    public WeeklyDebugClearListener(WeeklyDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WeeklyDebugActivity.onPreviewClick(activity, v);
    }
}
