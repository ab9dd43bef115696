package app.prefs2;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.config.AppConstants;
import app.ui.CenteredTextImageSpan;
import locale.LocaleManager;

/**
 * The app's settings and running state: profile, units, goals, switches, the purchase flag and
 * today's live figures, kept in one preferences file plus static fields that the services share.
 */
public class PrefsHelper {
    private static final String TAG = "PrefsHelper";
    private static final String PREFS = "app_settings";

    /** Broadcast actions this class sends inside the app. */
    public static final String ACTION_SETTINGS_CHANGED = "app.prefs.SETTINGS_CHANGED";
    public static final String ACTION_PURCHASE_STATE = "app.prefs.PURCHASE_STATE";
    public static final String ACTION_ACHIEVEMENTS_REFRESH = "app.prefs.ACHIEVEMENTS_REFRESH";
    public static final String ACTION_CHECK_REPORT = "app.prefs.CHECK_REPORT";
    public static final String ACTION_SHOW_REPORT = "app.prefs.SHOW_REPORT";
    public static final String ACTION_COUNTER_START = "app.prefs.COUNTER_START";
    public static final String ACTION_COUNTER_PAUSED = "app.prefs.COUNTER_PAUSED";
    public static final String ACTION_PREFIX = "app.prefs.action.";

    private static final String K_ADS_REMOVED = "ads_removed";
    private static final String K_TARGET_STEPS = "target_steps";
    private static final String K_UNIT = "unit_system";
    private static final String K_STATE_FLAG = "state_flag";
    private static final String K_HEIGHT = "height_cm";
    private static final String K_WEIGHT = "weight_kg";
    private static final String K_HEIGHT_SET = "height_set_by_user";
    private static final String K_WEIGHT_SET = "weight_set_by_user";
    private static final String K_STEP_LENGTH = "step_length_cm";
    private static final String K_GENDER = "gender";
    private static final String K_COUNTRY = "country";
    private static final String K_PROFILE_PROMPT = "profile_prompt";
    private static final String K_PROFILE_STATE = "profile_state";
    private static final String K_FIRST_DAY = "first_day_of_week";
    private static final String K_COUNTER_ENABLED = "counter_enabled";
    private static final String K_PAUSE_REQUESTED = "pause_requested";
    private static final String K_NOTIFICATION_BAR = "notification_bar";
    private static final String K_NOTIFICATIONS = "notifications_enabled";
    private static final String K_ACCOUNT_EMAIL = "account_email";
    private static final String K_FIRST_START = "first_start_time";
    private static final String K_FIRST_DAY_KEY = "first_start_day";
    private static final String K_FIRST_VERSION = "first_version_code";
    private static final String K_LAUNCH_COUNT = "launch_count";
    private static final String K_LAST_SYNC = "last_sync_time";
    private static final String K_STREAK = "streak_days";
    private static final String K_ACHIEVEMENT_VIEWS = "achievement_views";
    private static final String K_PENDING_STEPS = "pending_steps";
    private static final String K_FEEDBACK_SHOWN = "feedback_shown";
    private static final String K_TAB_ANIMATION_SEEN = "tab_animation_seen";
    private static final String K_DEBUG_ACTIVE = "debug_active";
    private static final String K_LONG_SETTING = "drink_unit";
    private static final String K_CUP_INDEX = "cup_size_index";
    private static final String K_INTERVAL_INDEX = "reminder_interval_index";
    private static final String K_TODAY_CARD_CONFIG = "today_card_config";
    private static final String K_STAT_LEVEL = "stat_level";
    private static final String K_STAT_SCALE = "stat_scale";
    private static final String K_STAT_CALORIES = "stat_calories";
    private static final String K_TODAY_STEPS = "today_steps";
    private static final String K_TODAY_DATE = "today_date";
    private static final String K_TODAY_TIME = "today_time";
    private static final String K_TODAY_DISTANCE = "today_distance";
    private static final String K_TODAY_SPEED = "today_speed";
    private static final String K_TODAY_CALORIES = "today_calories";
    private static final String K_LAST_REPORT_DATE = "last_report_date";
    private static final String K_LAST_REPORT_STEPS = "last_report_steps";

    /** Remaining steps at which the nearly-there notice starts. */
    private static final int NEARLY_GOAL_STEPS = 1000;

    /** Drink cup sizes in millilitres, and the same choices in fluid ounces. */
    public static final float[] STEP_GOALS = {100f, 150f, 200f, 250f, 300f, 350f, 400f, 450f, 500f};
    public static float[] lineSpaces = {4f, 5f, 7f, 8f, 10f, 12f, 14f, 15f, 17f};

    // Today's live figures, set by the step service's broadcasts.
    public static int todaySteps;
    public static long todayDate;
    public static int todayTime;
    public static double todayDistance;
    public static double todaySpeed;
    public static double todayCalories;
    public static int goalReached;
    public static int trainingSteps;
    public static int trainingTime;
    public static double trainingDistance;
    public static boolean hasTraining;
    public static long lastCheckDate;
    public static long lastReportDate;
    public static int lastReportSteps;

    // Totals worked out from the step records.
    public static int columnCount;
    public static double minSpeed;
    public static double maxSpeed;
    public static int currentLevel;
    public static long totalReadTime;
    public static int openCount;
    public static int counter;
    public static long firstOpenTime;
    public static double density;
    public static long cachedTimestamp;

    // Loaded by refreshStats.
    public static int brightness;
    public static double scaleX;
    public static double calorieTotal;

    public static boolean initialized;

    /** Forgets the day the daily stats were last logged, so the next pass logs them again. */
    public static void clearCachedKey() {
        cachedTimestamp = 0;
    }

    public static boolean cacheEnabled;
    public static boolean supportedDevice;

    // --- storage ---

    public static SharedPreferences getWrappedPrefs(Context context) {
        Context app = context.getApplicationContext();
        return new app.ui.PrefsHolder((app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static SharedPreferences getPreferences(Context context) {
        return getWrappedPrefs(context);
    }

    /** Moves the named preferences file to device-protected storage and returns that storage. */
    public static Context moveToDeviceStorage(Context context, String name) {
        if (Build.VERSION.SDK_INT < 24) {
            return context;
        }
        Context storage = context.createDeviceProtectedStorageContext();
        storage.moveSharedPreferencesFrom(context, name);
        return storage;
    }

    // --- plain values; the get-or-set forms write the value when one is given ---

    public static int storedInt(Context context, String key, Integer value, int defaultValue) {
        SharedPreferences sp = getWrappedPrefs(context);
        if (value != null) {
            sp.edit().putInt(key, value).apply();
            return value;
        }
        return sp.getInt(key, defaultValue);
    }

    public static int getOrSetInt(Context context, String key, Integer value, int defaultValue) {
        return storedInt(context, key, value, defaultValue);
    }

    public static int intPref(Context context, String key, Integer value, int defaultValue) {
        return storedInt(context, key, value, defaultValue);
    }

    public static int putIntPref(Context context, String key, Integer value, int defaultValue) {
        return storedInt(context, key, value, defaultValue);
    }

    public static long storedLong(Context context, String key, Long value, long defaultValue) {
        SharedPreferences sp = getWrappedPrefs(context);
        if (value != null) {
            sp.edit().putLong(key, value).apply();
            return value;
        }
        return sp.getLong(key, defaultValue);
    }

    public static long getOrPutLong(Context context, String key, Long value, long defaultValue) {
        return storedLong(context, key, value, defaultValue);
    }

    public static String storedString(Context context, String key, String value, String defaultValue) {
        SharedPreferences sp = getWrappedPrefs(context);
        if (value != null) {
            sp.edit().putString(key, value).apply();
            return value;
        }
        return sp.getString(key, defaultValue);
    }

    public static String getOrSetString(Context context, String key, String value, String defaultValue) {
        return storedString(context, key, value, defaultValue);
    }

    /** True while the key holds no nonzero value; a given value is stored first. */
    public static boolean isKeyUnset(Context context, String key, Integer value) {
        return storedInt(context, key, value, 0) == 0;
    }

    public static boolean getBooleanSafe(Context context, String key, boolean defaultValue) {
        return getWrappedPrefs(context).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBooleanSafe(context, key, defaultValue);
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        getWrappedPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        setBooleanPref(context, key, value);
    }

    public static int getIntSafe(Context context, String key, int defaultValue) {
        return getWrappedPrefs(context).getInt(key, defaultValue);
    }

    public static void saveIntPref(Context context, String key, int value) {
        getWrappedPrefs(context).edit().putInt(key, value).apply();
    }

    public static long getLongSafe(Context context, String key, long defaultValue) {
        return getWrappedPrefs(context).getLong(key, defaultValue);
    }

    public static void saveLongPref(Context context, String key, long value) {
        getWrappedPrefs(context).edit().putLong(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        saveLongPref(context, key, value);
    }

    public static String getStringPref(Context context, String key) {
        return getWrappedPrefs(context).getString(key, null);
    }

    public static void setStringPref(Context context, String key, String value) {
        getWrappedPrefs(context).edit().putString(key, value).apply();
    }

    /** Saves the today-card configuration, in the background when async, else at once. */
    public static void setStringPref(Context context, String config, boolean async) {
        SharedPreferences.Editor editor = getWrappedPrefs(context).edit().putString(K_TODAY_CARD_CONFIG, config);
        if (async) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public static void putString3(Context context, String key, String value) {
        setStringPref(context, key, value);
    }

    public static void clearAllPrefs(Context context) {
        getWrappedPrefs(context).edit().clear().commit();
    }

    /** Wipes the settings, and the databases too when asked, before the app restarts clean. */
    public static void clearLocalData(Context context, boolean databases) {
        clearAllPrefs(context);
        if (databases) {
            for (String name : context.databaseList()) {
                context.deleteDatabase(name);
            }
        }
    }

    // --- single settings behind their own keys (get-or-set) ---

    public static long getLongSetting(Context context, Long value) {
        return storedLong(context, K_LONG_SETTING, value, 0L);
    }

    public static int getIntSettingThree(Context context, Integer value) {
        return storedInt(context, K_CUP_INDEX, value, 3);
    }

    public static int getIntSettingFour(Context context, Integer value) {
        return storedInt(context, K_INTERVAL_INDEX, value, 3);
    }

    /** How many times the app has started. */
    public static int storedLaunchCount(Context context, Integer value) {
        return storedInt(context, K_LAUNCH_COUNT, value, 0);
    }

    /** Whether the feedback dialog has been shown. */
    public static boolean hasFlag(Context context, Integer value) {
        return storedInt(context, K_FEEDBACK_SHOWN, value, 0) != 0;
    }

    /** Whether the tab's animation has been seen. */
    public static boolean isPrimaryEnabled(Context context, Boolean value) {
        SharedPreferences sp = getWrappedPrefs(context);
        if (value != null) {
            sp.edit().putBoolean(K_TAB_ANIMATION_SEEN, value).apply();
            return value;
        }
        return sp.getBoolean(K_TAB_ANIMATION_SEEN, false);
    }

    public static int getIntOrDefault(Context context, Integer value) {
        return storedInt(context, K_PROFILE_STATE, value, 0);
    }

    public static void setFlagC(Context context, boolean value) {
        setBooleanPref(context, K_PROFILE_PROMPT, value);
    }

    public static void setActive(Context context, boolean active) {
        setBooleanPref(context, K_DEBUG_ACTIVE, active);
    }

    public static boolean isFlagEnabled(Context context) {
        return getBooleanSafe(context, K_DEBUG_ACTIVE, false);
    }

    // --- purchase ---

    /** Records whether ads are removed and tells the app. */
    public static void notifyStateChanged(Context context, boolean adsRemoved) {
        if (context == null) {
            return;
        }
        setBooleanPref(context, K_ADS_REMOVED, adsRemoved);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent(ACTION_PURCHASE_STATE).putExtra(K_ADS_REMOVED, adsRemoved));
    }

    public static boolean isAdRemoved(Context context) {
        return getBooleanSafe(context, K_ADS_REMOVED, false);
    }

    public static boolean isPremiumUser(Context context) {
        return isAdRemoved(context);
    }

    public static boolean isAutoPauseEnabled(Context context) {
        return isAdRemoved(context);
    }

    public static boolean isAdEnabled(Context context) {
        return !isAdRemoved(context);
    }

    // --- goal, units and profile ---

    public static int getTargetSteps(Context context) {
        return getWrappedPrefs(context).getInt(K_TARGET_STEPS, 6000);
    }

    /** The unit system by the phone's country: 1 (imperial) in the US, Liberia and Myanmar, else 0. */
    public static int getCountryUnit(Context context) {
        String country = Locale.getDefault().getCountry();
        return "US".equals(country) || "LR".equals(country) || "MM".equals(country) ? 1 : 0;
    }

    /** The unit system: 0 metric, 1 imperial. */
    public static int getSavedState(Context context) {
        return getWrappedPrefs(context).getInt(K_UNIT, getCountryUnit(context));
    }

    public static int getUnit(Context context) {
        return getSavedState(context);
    }

    /** True while units are metric. */
    public static boolean hasActivityPermission(Context context) {
        return getSavedState(context) == 0;
    }

    /** Stores the unit system picked in the plan list and, when asked, tells the app. */
    public static void setUnitSystem(Context context, int unit, boolean notify) {
        getWrappedPrefs(context).edit().putInt(K_UNIT, unit).apply();
        if (notify) {
            notifySettingsChanged(context);
        }
    }

    public static int getStateFlag(Context context) {
        return getWrappedPrefs(context).getInt(K_STATE_FLAG, 0);
    }

    /** Height in centimetres. */
    public static float getHeight(Context context) {
        return getWrappedPrefs(context).getFloat(K_HEIGHT, 170f);
    }

    /** Weight in kilograms. */
    public static float getWeight(Context context) {
        return getWrappedPrefs(context).getFloat(K_WEIGHT, 70f);
    }

    public static int getGender(Context context, int defaultGender) {
        return getWrappedPrefs(context).getInt(K_GENDER, defaultGender);
    }

    public static void saveProfile(Context context, float weightKg, int unit, boolean setByUser) {
        getWrappedPrefs(context).edit()
                .putFloat(K_WEIGHT, weightKg)
                .putInt(K_UNIT, unit)
                .putBoolean(K_WEIGHT_SET, setByUser)
                .apply();
    }

    /** Saves the height and the step length that follows from it (0.415 of the height). */
    public static void saveDistanceAndSteps(Context context, float height, int unit, boolean setByUser) {
        // ProfileActivity gives the height in the chosen unit: inches for the imperial one
        float heightCm = unit == 0 ? height : height * 2.54f;
        getWrappedPrefs(context).edit()
                .putFloat(K_HEIGHT, height)
                .putFloat(K_STEP_LENGTH, heightCm * 0.415f)
                .putInt(K_UNIT, unit)
                .putBoolean(K_HEIGHT_SET, setByUser)
                .apply();
    }

    /** Step length in centimetres. */
    public static float getStepLength(Context context) {
        SharedPreferences sp = getWrappedPrefs(context);
        return sp.getFloat(K_STEP_LENGTH, sp.getFloat(K_HEIGHT, 170f) * 0.415f);
    }

    /** Drops the values worked out from the profile so that they follow the new one. */
    public static void clearStepLength(Context context) {
        getWrappedPrefs(context).edit().remove(K_STEP_LENGTH).apply();
    }

    public static void saveCountry(Context context) {
        getWrappedPrefs(context).edit().putString(K_COUNTRY, Locale.getDefault().getCountry()).apply();
    }

    /** A Calendar day constant; the locale's first day until the user picks one. */
    public static int getFirstDayOfWeek(Context context) {
        return getWrappedPrefs(context).getInt(K_FIRST_DAY, Calendar.getInstance().getFirstDayOfWeek());
    }

    // --- account ---

    /** The signed-in account's email, "" when none. */
    public static String getAccountEmail(Context context) {
        return getWrappedPrefs(context).getString(K_ACCOUNT_EMAIL, "");
    }

    public static void saveAccountEmail(Context context, String email) {
        if (context != null) {
            getWrappedPrefs(context).edit().putString(K_ACCOUNT_EMAIL, email).apply();
        }
    }

    // --- install and launch history ---

    /** Counts a start; the first one also records the time, the day and the version installed. */
    public static void onAppStart(Context context) {
        SharedPreferences sp = getWrappedPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        if (!sp.contains(K_FIRST_START)) {
            long now = System.currentTimeMillis();
            editor.putLong(K_FIRST_START, now)
                    .putLong(K_FIRST_DAY_KEY, dateKey(now))
                    .putInt(K_FIRST_VERSION, versionCode(context));
        }
        editor.putInt(K_LAUNCH_COUNT, sp.getInt(K_LAUNCH_COUNT, 0) + 1).apply();
    }

    /** When the app first started, in milliseconds; now if it has not been recorded. */
    public static long getStartTime(Context context) {
        return getWrappedPrefs(context).getLong(K_FIRST_START, System.currentTimeMillis());
    }

    /** The day the app first started as yyyyMMdd. */
    public static long computeStartTime(Context context) {
        return dateKey(getStartTime(context));
    }

    /** The recorded first day as yyyyMMdd, or -1 before the first start was recorded. */
    public static long getFirstStartDay(Context context) {
        return getWrappedPrefs(context).getLong(K_FIRST_DAY_KEY, -1L);
    }

    /** The version code the app was first installed with. */
    public static int getFirstVersionCode(Context context) {
        return getWrappedPrefs(context).getInt(K_FIRST_VERSION, versionCode(context));
    }

    public static long getLastSyncTime(Context context) {
        return getWrappedPrefs(context).getLong(K_LAST_SYNC, 0L);
    }

    public static int getStreakDays(Context context) {
        return getWrappedPrefs(context).getInt(K_STREAK, 0);
    }

    public static void incrementAchievementViews(Context context) {
        SharedPreferences sp = getWrappedPrefs(context);
        sp.edit().putInt(K_ACHIEVEMENT_VIEWS, sp.getInt(K_ACHIEVEMENT_VIEWS, 0) + 1).apply();
    }

    public static boolean hasPendingSteps(Context context) {
        return getBooleanSafe(context, K_PENDING_STEPS, false);
    }

    /** Loads the stored figures behind brightness, scaleX and calorieTotal. */
    public static void refreshStats(Context context) {
        SharedPreferences sp = getWrappedPrefs(context);
        brightness = sp.getInt(K_STAT_LEVEL, 0);
        scaleX = sp.getFloat(K_STAT_SCALE, 0f);
        calorieTotal = sp.getFloat(K_STAT_CALORIES, 0f);
    }

    // --- counter and notification switches ---

    public static boolean isCounterEnabled(Context context) {
        return getBooleanSafe(context, K_COUNTER_ENABLED, true);
    }

    public static boolean isPauseRequested(Context context) {
        return getBooleanSafe(context, K_PAUSE_REQUESTED, false);
    }

    /** Carries out a requested pause: the counter goes off and the app is told. */
    public static void handlePause(Context context) {
        getWrappedPrefs(context).edit()
                .putBoolean(K_COUNTER_ENABLED, false)
                .putBoolean(K_PAUSE_REQUESTED, false)
                .apply();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_COUNTER_PAUSED));
    }

    public static void startCounter(Context context) {
        setBooleanPref(context, K_COUNTER_ENABLED, true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_COUNTER_START));
    }

    public static boolean isNotificationBarEnabled(Context context) {
        return getBooleanSafe(context, K_NOTIFICATION_BAR, true);
    }

    /** The app's notification switch and the system's permission together. */
    public static boolean areNotificationsEnabled(Context context) {
        return getBooleanSafe(context, K_NOTIFICATIONS, true)
                && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether a Calendar day of the week (1 = Sunday) is set in a 7-bit day mask. */
    public static boolean isDayEnabled(Context context, int dayOfWeek, long dayMask) {
        return dayOfWeek >= 1 && dayOfWeek <= 7 && (dayMask & (1L << (dayOfWeek - 1))) != 0;
    }

    // --- today's figures ---

    /** Stores today's live figures; a new day moves the stored one into the last report. */
    public static void handleDataChanged(Context context) {
        SharedPreferences sp = getWrappedPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        long storedDate = sp.getLong(K_TODAY_DATE, 0L);
        if (storedDate > 0 && storedDate != todayDate) {
            editor.putLong(K_LAST_REPORT_DATE, dateKey(storedDate))
                    .putInt(K_LAST_REPORT_STEPS, sp.getInt(K_TODAY_STEPS, 0));
        }
        editor.putInt(K_TODAY_STEPS, todaySteps)
                .putLong(K_TODAY_DATE, todayDate)
                .putInt(K_TODAY_TIME, todayTime)
                .putFloat(K_TODAY_DISTANCE, (float) todayDistance)
                .putFloat(K_TODAY_SPEED, (float) todaySpeed)
                .putFloat(K_TODAY_CALORIES, (float) todayCalories)
                .apply();
    }

    /** Loads today's stored figures (zero on another day) and the last report. */
    public static void loadTodayData(Context context) {
        SharedPreferences sp = getWrappedPrefs(context);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayStart = cal.getTimeInMillis();
        boolean today = sp.getLong(K_TODAY_DATE, 0L) == todayStart;
        todayDate = todayStart;
        todaySteps = today ? sp.getInt(K_TODAY_STEPS, 0) : 0;
        todayTime = today ? sp.getInt(K_TODAY_TIME, 0) : 0;
        todayDistance = today ? sp.getFloat(K_TODAY_DISTANCE, 0f) : 0;
        todaySpeed = today ? sp.getFloat(K_TODAY_SPEED, 0f) : 0;
        todayCalories = today ? sp.getFloat(K_TODAY_CALORIES, 0f) : 0;
        lastReportDate = sp.getLong(K_LAST_REPORT_DATE, 0L);
        lastReportSteps = sp.getInt(K_LAST_REPORT_STEPS, 0);
    }

    /** Clears today's figures, in memory and stored. */
    public static void resetState(Context context) {
        todaySteps = 0;
        todayTime = 0;
        todayDistance = 0;
        todaySpeed = 0;
        todayCalories = 0;
        goalReached = 0;
        getWrappedPrefs(context).edit()
                .remove(K_TODAY_STEPS).remove(K_TODAY_DATE).remove(K_TODAY_TIME)
                .remove(K_TODAY_DISTANCE).remove(K_TODAY_SPEED).remove(K_TODAY_CALORIES)
                .apply();
    }

    /** 1 the first time today's steps reach the goal (recorded under the key), else 0. */
    public static int checkGoalReached(Context context, int steps, String key) {
        if (steps < getTargetSteps(context)) {
            return 0;
        }
        long today = dateKey(System.currentTimeMillis());
        SharedPreferences sp = getWrappedPrefs(context);
        if (sp.getLong(key, 0L) == today) {
            return 0;
        }
        sp.edit().putLong(key, today).apply();
        return 1;
    }

    /** True when the steps beat the best so far kept under the key; the new best is kept. */
    public static boolean checkNewRecord(Context context, int steps, String key) {
        SharedPreferences sp = getWrappedPrefs(context);
        int best = sp.getInt(key, 0);
        if (steps <= best) {
            return false;
        }
        sp.edit().putInt(key, steps).apply();
        return best > 0;
    }

    /**
     * Steps left to the goal beyond the reserve once they are within the nearly-there range
     * (zero or below once reached), else null.
     */
    public static Integer getStepsToGoal(Context context, int steps, int reserve) {
        int remaining = getTargetSteps(context) - steps - reserve;
        return remaining > NEARLY_GOAL_STEPS ? null : remaining;
    }

    /** Steps gained over the baseline kept under the key, which then moves up to them. */
    public static int updateStepBaseline(Context context, int steps, String key) {
        SharedPreferences sp = getWrappedPrefs(context);
        int baseline = sp.getInt(key, 0);
        if (steps <= baseline) {
            return 0;
        }
        sp.edit().putInt(key, steps).apply();
        return steps - baseline;
    }

    // --- broadcasts ---

    public static void notifySettingsChanged(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SETTINGS_CHANGED));
    }

    public static void refreshAchievements(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_ACHIEVEMENTS_REFRESH));
    }

    public static void requestCheck(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CHECK_REPORT));
    }

    public static void sendAction(Context context, Enum<?> action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_PREFIX + action.name()));
    }

    public static void showReportNotification(Context context) {
        context.sendBroadcast(new Intent(ACTION_SHOW_REPORT).setPackage(context.getPackageName()));
    }

    public static void postNotifyAction(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    public static void runNotifyAction(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    public static void reportEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /** For broadcasts from the system or other apps. */
    public static void registerSystemReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        register(context, receiver, filter, true);
    }

    /** For the app's own broadcasts. */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        register(context, receiver, filter, false);
    }

    public static void registerStepReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        register(context.getApplicationContext(), receiver, filter, false);
    }

    private static void register(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    // --- activities and services ---

    /** Starts the activity, adding NEW_TASK outside an activity; false when it could not start. */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "start failed", e);
            return false;
        }
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        return safeStartActivity(context, intent);
    }

    public static boolean startActivitySafe(Context context, Intent intent) {
        return safeStartActivity(context, intent);
    }

    /** Whether any of this app's services is running. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceRunning2(Context context) {
        return isServiceRunning(context);
    }

    // --- device ---

    /** Whether the phone has a step counter sensor. */
    public static boolean isDeviceSupported(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    /** Whether a location permission is granted. */
    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the fused location provider exists and fine location is granted. */
    public static boolean isFusedLocationUsable(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.getAllProviders().contains("fused");
    }

    // --- debug switches ---

    public static boolean isSupportedDevice() {
        return AppConstants.verboseFlag;
    }

    public static boolean isDebugMode() {
        return AppConstants.debugFlag;
    }

    public static boolean isLogEnabled() {
        return AppConstants.logEnabled;
    }

    public static boolean isTestMode() {
        return AppConstants.DEBUG;
    }

    public static boolean isDebug() {
        return AppConstants.DEBUG;
    }

    public static boolean isDebugEnabled() {
        return AppConstants.debug;
    }

    public static boolean isSdkTestFlag() {
        return AppConstants.DEBUG;
    }

    public static boolean isEngineReady() {
        return AppConstants.DEBUG;
    }

    public static boolean isForceCheckEnabled() {
        return AppConstants.DEBUG;
    }

    // --- text and resources ---

    /** The app's language code, such as "en" or "de". */
    public static String getDeviceId(Context context) {
        return appLocale(context).getLanguage();
    }

    public static boolean isEnglishLocale(Context context) {
        return "en".equals(getDeviceId(context));
    }

    /** Writes a number's "." as the app language's decimal separator. */
    public static String localizeDecimal(Context context, String number) {
        if (number == null) {
            return null;
        }
        char separator = DecimalFormatSymbols.getInstance(appLocale(context)).getDecimalSeparator();
        return separator == '.' ? number : number.replace('.', separator);
    }

    /** Turns the app language's decimal separator back into ".". */
    public static String delocalizeDecimal(Context context, String number) {
        if (number == null) {
            return null;
        }
        char separator = DecimalFormatSymbols.getInstance(appLocale(context)).getDecimalSeparator();
        return separator == '.' ? number : number.replace(separator, '.');
    }

    /** One decimal place, written for the app language. */
    public static String formatDecimal(Context context, double value) {
        return String.format(appLocale(context), "%.1f", value);
    }

    public static CharSequence underlineText(String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The text followed by the drawable as an inline icon. */
    public static CharSequence createIconTextSuffix(Context context, CharSequence prefix, int iconRes) {
        SpannableString spannable = new SpannableString(prefix + "  ");
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            int end = spannable.length();
            spannable.setSpan(new CenteredTextImageSpan(icon), end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Uri getResourceUri(Context context, int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    /**
     * Converts a height from the unit at oldIndex (0 centimetres, 1 inches) to the other one,
     * rounds it when asked and keeps it within [min, max].
     */
    public static float roundToRange(float value, int oldIndex, boolean round, int min, int max) {
        float converted = oldIndex == 0 ? value / 2.54f : value * 2.54f;
        if (round) {
            converted = Math.round(converted);
        }
        return Math.max(min, Math.min(max, converted));
    }

    /** Adds FLAG_IMMUTABLE where the system asks for a mutability flag. */
    public static int getFlagMask(int flags) {
        return Build.VERSION.SDK_INT >= 23 ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }

    /** Adds FLAG_MUTABLE where the system asks for a mutability flag. */
    public static int getMutableFlags(int flags) {
        return Build.VERSION.SDK_INT >= 31 ? flags | PendingIntent.FLAG_MUTABLE : flags;
    }

    // --- helpers ---

    private static Locale appLocale(Context context) {
        return LocaleManager.getInstance().getLocale(context);
    }

    private static long dateKey(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(Calendar.YEAR) * 10000L + (cal.get(Calendar.MONTH) + 1) * 100L + cal.get(Calendar.DAY_OF_MONTH);
    }

    @SuppressWarnings("deprecation")
    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Puts the goal days of the last seven days (bit i: i days ago, today excluded; days before
     * the cutoff day count as missed) into the editor; true when they differ from the stored ones.
     */
    public static boolean saveWeekProgress(java.util.List<app.tracking.ActivityRecord> records, long cutoff,
                                           SharedPreferences prefs, SharedPreferences.Editor editor) {
        int target = prefs.getInt(K_TARGET_STEPS, 6000);
        long today = dateKey(System.currentTimeMillis());
        int bits = 0;
        for (app.tracking.ActivityRecord record : records) {
            int daysAgo = app.pedometer.data.DateUtil.daysBetween(record.dayKey, today);
            if (daysAgo >= 1 && daysAgo <= 7 && record.dayKey >= cutoff && record.getCount() >= target) {
                bits |= 1 << (daysAgo - 1);
            }
        }
        if (prefs.getInt("week_goal_days", -1) == bits) {
            return false;
        }
        editor.putInt("week_goal_days", bits);
        return true;
    }

    /** Every stored setting, for a backup. */
    public static java.util.ArrayList<app.tracking.PendingChange> getAllEntries(Context context) {
        java.util.ArrayList<app.tracking.PendingChange> entries = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, ?> e : getPreferences(context).getAll().entrySet()) {
            if (!(e.getValue() instanceof java.util.Set)) {
                entries.add(new app.tracking.PendingChange(e.getKey(), e.getValue()));
            }
        }
        return entries;
    }

    /** Puts the settings of a backup back; true when they were written. */
    public static boolean restorePreferences(Context context, List<app.tracking.PendingChange> entries) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        for (app.tracking.PendingChange e : entries) {
            e.applyTo(editor);
        }
        return editor.commit();
    }

    /** Google Fit's step recording was subscribed (GoogleFitService). */
    public static void onFitSubscribed(Context context) {
        putBoolean(context, "fit_subscribed", true);
    }

    /** Remembers the days that a Google Fit sync wrote, for the next backup. */
    public static void saveSyncBatch(Context context, model.RecordBatch batch) {
        StringBuilder days = new StringBuilder();
        for (app.tracking.ActivityRecord record : batch.records) {
            if (days.length() > 0) days.append(',');
            days.append(record.dayKey);
        }
        getPreferences(context).edit().putString("fit_synced_days", days.toString()).apply();
    }

    /** The gender chosen in the profile guide (read by getGender). */
    public static void saveGender(Context context, int gender) {
        getWrappedPrefs(context).edit().putInt(K_GENDER, gender).apply();
    }
}
