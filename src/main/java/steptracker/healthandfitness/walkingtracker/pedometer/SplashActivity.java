package steptracker.healthandfitness.walkingtracker.pedometer;

import android.content.Intent;
import android.os.Bundle;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity;

/**
 * Opened by the notifications, widgets and shortcuts: hands on to the home screen with the
 * extras and action it was given.
 */
public class SplashActivity extends BaseAdActivity {

    /** Whether a splash screen is up. */
    public static boolean isShowing;
    /** Set to show the daily card whatever the settings say. */
    public static boolean forceShow;
    /** Whether the splash has been shown in this run (cleared when the home closes to start over). */
    public static boolean splashShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        splashShown = true;
        Intent intent = new Intent(this, MainActivity.class);
        Intent given = getIntent();
        if (given != null) {
            intent.setAction(given.getAction());
            if (given.getExtras() != null) {
                intent.putExtras(given.getExtras());
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        isShowing = false;
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "splash";
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        super.onDestroy();
    }
}
