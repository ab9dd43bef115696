package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;

/** The screen that asks before leaving a workout (its members come in with the workout area); it sends no finish broadcast. */
public class ExitWorkoutActivity extends BaseActivity {
    @Override
    public String getPageName() {
        return "exit_workout";
    }
}
