package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;

/**
 * Only a type: the instanceof checks in BaseAdActivity, StatusBarHelper and StepCounterManager
 * name it; no version holds its screen, so nothing starts it.
 */
public abstract class ContinueWorkoutActivity extends BaseActivity {
}
