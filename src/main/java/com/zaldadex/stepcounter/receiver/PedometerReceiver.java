package com.zaldadex.stepcounter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.prefs2.CounterRecovery;
import app.prefs2.PrefsHelper;

/**
 * The system events NotificationService listens to (screen, time and date changes and the like):
 * the day may have turned, so today's stored figures are reloaded, and counting is kept running.
 */
public class PedometerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PrefsHelper.loadTodayData(context);
        if (PrefsHelper.isCounterEnabled(context)) {
            CounterRecovery.recover(context);
        }
    }
}
