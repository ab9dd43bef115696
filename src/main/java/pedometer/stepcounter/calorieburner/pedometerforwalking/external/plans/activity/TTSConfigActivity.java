package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import android.content.Context;
import android.content.Intent;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;

/** The voice-coach settings screen, opened from the workout plan list (its members come in with the workout area). */
public class TTSConfigActivity extends BaseActivity {
    public static final String EXTRA_FROM_WORKOUT = "from_workout";

    public static void start(Context context, boolean fromWorkout) {
        Intent intent = new Intent(context, TTSConfigActivity.class);
        intent.putExtra(EXTRA_FROM_WORKOUT, fromWorkout);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "tts_config";
    }
}
