package com.zaldadex.stepcounter.activity;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs2.PrefsHelper;
import com.zaldadex.stepcounter.service.CounterService;
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;

/** The step-sharing screen (its members come in with the area that shares steps). */
public class ShareActivity extends BaseActivity {
    @Override
    public String getPageName() {
        return "share";
    }

    /** Takes step figures saved at savedTime (steps, pace, distance in metres) back as today's when they are today's and ahead of the running count. */
    public static void updateSteps(Context context, int steps, int pace, int distance, long savedTime, boolean notify, boolean keepHigher, int source) {
        if (savedTime < app.pedometer.data.DateUtil.startOfToday() || (keepHigher && steps <= PrefsHelper.todaySteps)) {
            return;
        }
        PrefsHelper.todaySteps = steps;
        PrefsHelper.todayDistance = distance;
        if (notify) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(CounterService.ACTION_STEPS_CHANGED));
        }
    }
}
