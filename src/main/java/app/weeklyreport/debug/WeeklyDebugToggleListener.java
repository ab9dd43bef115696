package app.weeklyreport.debug;

import android.view.View;

import pedometer.stepcounter.calorieburner.pedometerforwalking.weeklyreport.WeeklyDebugActivity;

public final class WeeklyDebugToggleListener implements View.OnClickListener {
    public final WeeklyDebugActivity activity;

    public WeeklyDebugToggleListener(WeeklyDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WeeklyDebugActivity.onGenerateClick(activity, v);
    }
}
