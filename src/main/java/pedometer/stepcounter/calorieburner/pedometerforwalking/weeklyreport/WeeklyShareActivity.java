package pedometer.stepcounter.calorieburner.pedometerforwalking.weeklyreport;

import androidx.appcompat.app.AppCompatActivity;

/** The weekly report's share screen; shareState is reset when no app could take the share. */
public class WeeklyShareActivity extends AppCompatActivity {
    public static int shareState;
}
