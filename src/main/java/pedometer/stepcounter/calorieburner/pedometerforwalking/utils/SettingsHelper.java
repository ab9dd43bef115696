package pedometer.stepcounter.calorieburner.pedometerforwalking.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.permission.dialog.StepCounterManager;

/** The help screens' link to the phone-settings fix for a counter that stops (StepCounterManager's guide). */
public class SettingsHelper {
    private static SettingsHelper instance;
    private final StepCounterManager manager;

    private SettingsHelper(Context context) {
        manager = StepCounterManager.getInstance(context.getApplicationContext());
    }

    public static synchronized SettingsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsHelper(context);
        }
        return instance;
    }

    /** Whether this phone has a settings fix to offer (its maker's configuration is known). */
    public boolean isStopCountingEnabled(Context context, boolean requireSubscription) {
        return manager.isEligibleForPrompt(context, requireSubscription);
    }

    /** Shows the fix dialog that leads to the maker's battery and auto-start settings. */
    public boolean openGuide(FragmentActivity activity, boolean force) {
        return StepCounterManager.checkAndShowReminder(activity, force, false);
    }
}
