package app.weeklyreport.debug;

import android.view.View;

import pedometer.stepcounter.calorieburner.pedometerforwalking.weeklyreport.WeeklyDebugActivity;

public final class WeeklyDebugSendListener implements View.OnClickListener {
    public final WeeklyDebugActivity activity;

    public WeeklyDebugSendListener(WeeklyDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WeeklyDebugActivity.onApplyJsonClick(activity, v);
    }
}
