package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;

/** The screen that resumes an unfinished workout (its members come in with the workout area). */
public class ContinueWorkoutActivity extends BaseActivity {
    @Override
    public String getPageName() {
        return "continue_workout";
    }
}
