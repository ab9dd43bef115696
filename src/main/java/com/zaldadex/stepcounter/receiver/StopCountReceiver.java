/*
 * Turns step counting off in StepPreferences when the pause broadcast action arrives; a null
 * intent or any other action is ignored.
 */
package com.zaldadex.stepcounter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.StepPreferences;

public class StopCountReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent !=null && "steptracker.healthandfitness.walkingtracker.pedometer.ACTION_BROADCAST_PAUSE_STEP_COUNTER".equals(intent.getAction())) {
			StepPreferences.setStepCounterEnabled(context,false);
		}
	}
}
