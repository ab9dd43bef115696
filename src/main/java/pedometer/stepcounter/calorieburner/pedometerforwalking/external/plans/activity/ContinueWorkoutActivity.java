package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that resumes an unfinished workout (its members come in with the workout area). */
public class ContinueWorkoutActivity extends AppCompatActivity {
}
