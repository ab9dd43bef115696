package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import android.content.Context;
import android.content.Intent;

import notification.NotificationHelper;

/** The debug notice opens the debug screen. */
class DebugEntryListener implements NotificationHelper.Entry {
    @Override
    public Intent intentFor(Context context) {
        return new Intent(context, DebugAddStepActivity.class);
    }
}
