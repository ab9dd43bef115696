package app.util3;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.zaldadex.stepcounter.activity.DrinkDetailActivity;
import com.zaldadex.stepcounter.activity.InstructionsActivity;
import com.zaldadex.stepcounter.activity.ReminderActivity;
import com.zaldadex.stepcounter.activity.TrackingActivity;
import com.zaldadex.stepcounter.activity.TrackingSettingActivity;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.ShareReportActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.AchievementContainerActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.AchievementListActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.achievement.activity.GetAchievementActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity.ContinueWorkoutActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity.ExitWorkoutActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity.TTSConfigActivity;

import app.pedometer.data.ThemeManager;
import app.prefs2.DeviceModelChecker;
import app.prefs2.TextSizeUtils;
import theme.ThemeMode;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.accuracyscore.StepTrackAccuracyScoreActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.feedback.MyFeedbackActivity;

/**
 * StatusBarHelper - Helper class for setting navigation bar colors and icons
 */
public class StatusBarHelper {

    private static boolean isTintEnabled() {
        return true;
    }

    private static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static void setNavBarColor(Activity activity, int colorResId) {
        if (isNotNull(activity) && isTintEnabled()) {
            try {
                activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorResId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setLightNavIcons(Activity activity, boolean darkTheme) {
        if (isNotNull(activity)) {
            try {
                if (isOreoOrLater()) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    int visibility = decorView.getSystemUiVisibility();
                    if (darkTheme) {
                        visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    } else {
                        visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                    decorView.setSystemUiVisibility(visibility);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void applyThemeColors(Activity activity) {
        if (isNotNull(activity)) {
            boolean isDarkMode = ThemeManager.ComponentHolder.get(activity).isDarkTheme();
            int colorResId = 0;

            if (isDarkMode) {
                if (!(activity instanceof ReminderActivity) &&
                        !(activity instanceof InstructionsActivity) &&
                        (!(activity instanceof AchievementContainerActivity) ||
                        activity instanceof AchievementListActivity) &&
                        !(activity instanceof TTSConfigActivity)) {
                    if (activity instanceof DrinkDetailActivity ||
                            activity instanceof ShareReportActivity ||
                            activity instanceof TrackingSettingActivity ||
                            activity instanceof AchievementListActivity) {
                        colorResId = R.color.dark_theme_colorPageBackground;
                    } else if (activity instanceof GetAchievementActivity) {
                        colorResId = R.color.color_getachi_bottom_dark;
                    } else if (activity instanceof MyFeedbackActivity ||
                            activity instanceof StepTrackAccuracyScoreActivity) {
                        colorResId = R.color.dark_theme_colorPageBackground;
                    } else if (!(activity instanceof TrackingActivity)) {
                        // Default dark theme
                        colorResId = R.color.dark_theme_colorMainNavBG;
                    }
                } else {
                    colorResId = R.color.dark_1e2128;
                }
            } else if (isOreoOrLater()) {
                if (!(activity instanceof ExitWorkoutActivity) &&
                        !(activity instanceof ContinueWorkoutActivity)) {
                    if (activity instanceof GetAchievementActivity) {
                        colorResId = R.color.color_getachi_bottom_light;
                    } else if (!(activity instanceof TrackingActivity)) {
                        // Default light theme
                        colorResId = R.color.light_theme_colorPageBackground;
                    }
                } else {
                    colorResId = R.color.blue_1D76C1;
                }
            }

            // Apply navigation bar color
            if (isDarkMode) {
                if (colorResId != 0) {
                    setNavBarColor(activity, colorResId);
                }
            } else if (isOreoOrLater() && colorResId != 0) {
                setNavBarColor(activity, colorResId);
            }

            // Set navigation icon colors (only if a color was chosen)
            if (colorResId != 0) {
                setLightNavIcons(activity, isDarkMode);
            }
        }
    }
    
    // Method to handle display mode changes
    public static void handleDisplayMode(Activity activity, ThemeMode activeTheme) {
        if (activity != null && activeTheme == ThemeMode.DARK) {
            if (DeviceModelChecker.isBrandGamma()) {
                TextSizeUtils.adjustTextSize(activity);
            }
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        app.prefs2.StatusBarUtils.setStatusBarColor(activity, color, 0);
    }

    /** A see-through status bar, with dark icons on the light look. */
    public static void apply(Activity activity, boolean lightTheme) {
        app.prefs2.StatusBarUtils.setStatusBarMode(activity, lightTheme);
    }
}
