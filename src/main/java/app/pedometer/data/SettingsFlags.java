package app.pedometer.data;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

import app.resource.StringDecoder;

import helper.EnvironmentChecks;
import prefs.PreferenceStore;
import helper.ShortcutInfoReader;

import device.DeviceUtils;

import device.DeviceInfo;

import session.UserSession;

import remote.IntPrefKey;
import permission.PermissionType;

import prefs.AppPrefs;

import startup.Initializer;

import logging.LogTags;

import app.loader.AppStateHelper;

import app.config3.SyncConfigRepository;

import settings.CountryCache;
import app.prefs2.CountryCode;
import app.prefs2.PrefsHelper;
import app.prefs2.TextSizeUtils;
import app.prefs2.DiagnosticLogger;
import settings.IntPrefCache;
import settings.TestOverrides;
import app.prefs2.ToggleSettings;

import app.util3.ErrorReporter;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.DebugAddStepActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.provider.MyFileProvider;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class SettingsFlags {

    private static final String logTag = StringDecoder.decode("", "");
    public static final String prefsKey = StringDecoder.decode("", "");
    private static String cachedTag = null;

    public static int getCachedIntPref(Context context, IntPrefKey key, boolean useSharedPrefs) {
        int idx = key.ordinal();

        if (IntPrefCache.cache[idx] == null) {
            Integer storedVal = null;

            if (useSharedPrefs) {
                String str = readStringPref(context, key.getPrefKey(), "");
                try {
                    storedVal = Integer.parseInt(str);
                } catch (Throwable t) {

                }
            }

            if (storedVal != null) {
                PrefsHelper.storedInt(context, key.getPrefKey(), storedVal, -1);
            } else {
                // 读取一次，这样保证以后都读取
                storedVal = PrefsHelper.storedInt(context, key.getPrefKey(), null, -1);
            }

            if (storedVal < 0) {
                storedVal = key.getDefaultInt(context);
            }
            IntPrefCache.cache[idx] = storedVal;
        }
        return IntPrefCache.cache[idx];
    }

    public static int getCachedIntPrefDefault(Context context, boolean useSharedPrefs) {
        return getCachedIntPref(context, IntPrefKey.DEFAULT, useSharedPrefs);
    }

    public static String getDebugTag(Context context) {
        String tag = AppPrefs.getStringValue(context, StringDecoder.decode("", ""), "");
        if (PrefsHelper.isTestMode()) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tag);
        }
        return tag;
    }

    public static void setCachedTag(String tag) {
        cachedTag = tag;
    }

    public static String getDebugTagFor(Context context, String key) {
        String tag = AppPrefs.getStringValue(context, StringDecoder.decode("", "") + key, "");
        if (PrefsHelper.isTestMode()) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tag);
        }
        return tag;
    }

    private static void syncDeviceProtectedPrefs(Context ceStorage, Context deStorage) {
        String oldVal = AppPrefs.getRawValue(ceStorage);
        AppPrefs.setStringValue(deStorage, oldVal);
    }

    public static boolean getBoolPref(Context context, String key, boolean defaultVal) {
        Context target = MyFileProvider.getDeviceProtectedContext(context);
        boolean value = readBoolOrDefault(target, key, defaultVal);

        if (target == context) {
            return value;
        }

        try {
            boolean keyVal = readBoolOrDefault(context, key, defaultVal);
            if (keyVal != value) {
                syncDeviceProtectedPrefs(context, target);
            }
            return keyVal;
        } catch (IllegalStateException ex) {
            return value;
        } catch (Exception ex) {
            ErrorReporter.logException(context, StringDecoder.decode("", ""), ex, false);
        }
        return value;
    }

    public static boolean isFlagEnabledDebug(Context context) {
        if (DeviceUtils.isDebugEnabled()) {
            return getCachedBool(context, PermissionType.DEBUG_SWITCH);
        } else {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + AppPrefs.getStringValue(context, PermissionType.DEBUG_SWITCH.getRemoteKey(), StringDecoder.decode("", "")));

            int forcedValue = PrefsHelper.storedInt(context, StringDecoder.decode("", ""), null, -1);
            if (forcedValue == 0) {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + forcedValue);
                return false;
            } else if (forcedValue == 1) {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + forcedValue);
                return true;
            }
            return getCachedBool(context, PermissionType.DEBUG_SWITCH);
        }
    }

    public static boolean isStepWidgetEnabled(Context context) {
        if (!DeviceUtils.isDebugEnabled()) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + AppPrefs.getStringValue(context, PermissionType.STEP_WIDGET.getRemoteKey(), ""));
        }
        return getCachedBool(context, PermissionType.STEP_WIDGET);
    }

    public static int getIntFlag9999(Context context) {
        Number pref = getNumberPref(context, StringDecoder.decode("", ""), 9999);
        return pref.intValue();
    }

    public static int getDailyLimit(Context context) {
        return resolveCachedIntPref(context, IntPrefKey.DAILY_LIMIT);
    }

    public static boolean isStoredOptionEnabled(Context context) {
        return getBoolPref(context, StringDecoder.decode("", ""), false);
    }

    public static Number getNumberPref(Context context, String key, Number defaultVal) {
        String defStr = StringDecoder.decode("", "");
        if (defaultVal != null) {
            defStr = String.valueOf(defaultVal);
        }
        String storedVal = getStringPrefWithDefault(context, key, defStr);
        try {
            defaultVal = Double.parseDouble(storedVal);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultVal;
    }

    public static String getStringPref(Context context, String key) {
        return getStringPrefWithDefault(context, key, null);
    }

    public static String getStringPrefWithDefault(Context context, String key, String defaultVal) {
        Context target = MyFileProvider.getDeviceProtectedContext(context);
        String value = AppPrefs.getStringOrNull(target, key, defaultVal);
        String tag1 = StringDecoder.decode("", "");
        String tag2 = StringDecoder.decode("", "");

        if (target == context) {
            Log.d(logTag, tag1 + key + StringDecoder.decode("", "") + value);
            return value;
        }

        try {
            String keyValue = AppPrefs.getStringOrNull(context, key, defaultVal);
            if ((keyValue != null && !keyValue.equals(value)) || (keyValue == null && value != null)) {
                syncDeviceProtectedPrefs(context, target);
            }
            Log.d(logTag, tag2 + key + StringDecoder.decode("", "") + keyValue);
            return keyValue;
        } catch (IllegalStateException ignored) {
            Log.d(logTag, StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + value);
        } catch (Exception ex) {
            ErrorReporter.logException(context, StringDecoder.decode("", ""), ex, false);
        }
        return value;
    }

    public static String readStringPref(Context context, String key, String defaultVal) {
        Context prefCtx = MyFileProvider.getDeviceProtectedContext(context);
        String result = AppPrefs.getStringValue(prefCtx, key, defaultVal);
        return result;
    }

    public static boolean isSyncPromptEnabled(Context context) {
        boolean enabled = getCachedBool(context, PermissionType.SYNC_PROMPT);
        if (PrefsHelper.isTestMode()) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + AppPrefs.getStringValue(context, StringDecoder.decode("", ""), ""));

            boolean sdkReady = PrefsHelper.isSdkTestFlag();
            if (sdkReady) {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + DebugAddStepActivity.forceSyncPrompt);
                return DebugAddStepActivity.forceSyncPrompt;
            }
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + enabled);
        }
        return enabled;
    }

    public static boolean isNotificationPromptEnabled(Context context) {
        boolean enabled = getCachedBool(context, PermissionType.NOTIFICATION_PROMPT);
        if (PrefsHelper.isTestMode()) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + AppPrefs.getStringValue(context, StringDecoder.decode("", ""), ""));

            boolean override = PrefsHelper.isSdkTestFlag();
            if (override) {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + DebugAddStepActivity.forceNotificationPrompt);
                return DebugAddStepActivity.forceNotificationPrompt;
            }
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + enabled);
        }
        return enabled;
    }

    public static long getStoredLongValue(Context context) {
        Number pref = getNumberPref(context, StringDecoder.decode("", ""), 10000L);
        return pref.longValue();
    }

    public static boolean isDebugOrStoredEnabled(Context context) {
        return DeviceUtils.isDebugEnabled() || PrefsHelper.storedInt(context, StringDecoder.decode("", ""), null, -1) != 0;
    }

    public static boolean isDisplayAllowed(Context context) {
        return true;
    }

    public static boolean isFitSyncEnabled(Context context) {
        if (PrefsHelper.isSdkTestFlag() && DebugAddStepActivity.fitSyncOverride != null) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + DebugAddStepActivity.fitSyncOverride);
            return DebugAddStepActivity.fitSyncOverride;
        }

        String key = StringDecoder.decode("", "");
        boolean overrideFlag = PrefsHelper.getBooleanSafe(context, key, false);
        boolean locationOk = true;
        if (!overrideFlag && EnvironmentChecks.isRestricted(context)) {
            locationOk = false;
        }
        boolean googleApiOk = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;

        if (PrefsHelper.isTestMode()) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + overrideFlag + StringDecoder.decode("", "") + locationOk);
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + getCachedBool(context, PermissionType.FIT_SYNC) + StringDecoder.decode("", "") + googleApiOk);
        }
        return locationOk && googleApiOk && getCachedBool(context, PermissionType.FIT_SYNC) && !PrefsHelper.isPremiumUser(context);
    }

    public static boolean isShareCardEnabled(Context context) {
        return getCachedBool(context, PermissionType.SHARE_CARD);
    }

    public static boolean isWeeklyReportEnabled(Context context) {
        return getCachedBool(context, PermissionType.WEEKLY_REPORT);
    }

    public static boolean isAutoStartEnabled(Context context) {
        if (!DeviceUtils.isDebugEnabled()) {
            if (DebugAddStepActivity.autoStartOverride == 1) {
                return true;
            }
            if (DebugAddStepActivity.autoStartOverride == 2) {
                return false;
            }
        }

        String key = StringDecoder.decode("", "");
        boolean overrideFlag = PrefsHelper.getBooleanSafe(context, key, false);
        Log.e(logTag, StringDecoder.decode("", "") + overrideFlag);
        if (overrideFlag) {
            return true;
        }
        boolean result = getCachedIntFlag(context, PermissionType.AUTO_START);
        Log.e(logTag, StringDecoder.decode("", "") + result);
        if (result) {
            PrefsHelper.setBooleanPref(context, StringDecoder.decode("", ""), true);
        }
        return result;
    }

    public static boolean isWideLayoutEnabled(Context context) {
        boolean result = false;
        if (getCachedBool(context, PermissionType.WIDE_LAYOUT) && TextSizeUtils.getDisplayWidth(context) >= 625.0F) {
            result = true;
        }
        return result;
    }

    public static boolean isBackupEntryAvailable(Context context) {
        return isBackupEntryEnabled(context) && DeviceInfo.isCompatible();
    }

    public static boolean isAchievementPopupEnabled(Context context) {
        return getCachedBool(context, PermissionType.ACHIEVEMENT_POPUP);
    }

    private static boolean isCacheUnset() {
        return cachedTag == null;
    }

    public static void initCaches(Context context) {
        if (!isCacheUnset()) {
            return;
        }
        ToggleSettings.loadDefaults();

        IntPrefCache.clear();

        AppStateHelper.INSTANCE.clear();
        Initializer.init(context);

        syncDeviceProtectedStorage(context);

        CountryCache.clear();
        CountryCode.reset();

        SyncConfigRepository.INSTANCE.clearCache();
        PrefsHelper.clearCachedKey();

    }

    public static boolean isRateDialogEnabled(Context context) {
        return getCachedBool(context, PermissionType.RATE_DIALOG);
    }

    public static boolean hasStoredValue(Context context, PermissionType type) {
        int idx = type.ordinal();
        if (ToggleSettings.cachedStates[idx] == null) {
            String defaultVal = "";

            String stored = readStringPref(context, type.getRemoteKey(), defaultVal);
            ToggleSettings.cachedStates[idx] = !defaultVal.equals(stored);
        }
        return ToggleSettings.cachedStates[idx];
    }

    public static boolean resolveBoolPref(Context context, Boolean cached, boolean invertDefault, String key) {
        if (cached == null) {
            String enabledVal = StringDecoder.decode("", "");
            String disabledVal = StringDecoder.decode("", "");
            if (invertDefault) {
                enabledVal = StringDecoder.decode("", "");
                disabledVal = StringDecoder.decode("", "");
            }
            String value = readStringPref(context, key, enabledVal);
            if (PrefsHelper.isTestMode()) {
                logPrefChange(key, value);
            }
            cached = invertDefault ? !disabledVal.equals(value) : disabledVal.equals(value);
        }
        return cached;
    }

    public static boolean isNetworkUsable(Context context) {
        if (PrefsHelper.isPremiumUser(context)) {
            if (PrefsHelper.isTestMode()) {
                DiagnosticLogger.getInstance().logError(LogTags.instance.getTag(), StringDecoder.decode("", ""));
            }
            return false;
        }
        if (PrefsHelper.isTestMode()) {
            DiagnosticLogger.getInstance().logError(LogTags.instance.getTag(), StringDecoder.decode("", "") + EnvironmentChecks.isRestricted(context));
        }
        return EnvironmentChecks.isRestricted(context);
    }

    public static int resolveIntPref(Context context, Integer cached, int defaultVal, String key) {
        if (cached == null) {
            String defaultStr = String.valueOf(defaultVal);
            String str = readStringPref(context, key, defaultStr);
            try {
                if (!TextUtils.isEmpty(str)) {
                    cached = Integer.parseInt(str);
                }
            } catch (Exception ignored) {
            }
            if (cached == null) {
                cached = defaultVal;
            }
        }
        return cached.intValue();
    }

    public static boolean isBatteryGuideEnabled(Context context) {
        return getCachedBool(context, PermissionType.BATTERY_GUIDE) && EnvironmentChecks.isAvailable(context);
    }

    private static void syncDeviceProtectedStorage(Context context) {
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }

        if (context.isDeviceProtectedStorage()) {
            return;
        }

        Context deStorage = MyFileProvider.getDeviceProtectedContext(context);
        String deFallback = AppPrefs.getRawValue(deStorage);
        String currentVal = AppPrefs.getRawValue(context);

        if (currentVal != null && !currentVal.equals(deFallback)) {
            AppPrefs.setStringValue(deStorage, currentVal);
        }
    }

    public static boolean isSyncAllowed(Context context) {
        return true;
    }

    public static boolean isAccountFeatureEnabled(Context context) {
        if (context == null) {
            return false;
        }
        boolean hasFlag = PrefsHelper.hasFlag(context, null);
        if (hasFlag && getCachedBool(context, PermissionType.ACCOUNT_FEATURE)) {
            return true;
        }
        return false;
    }

    public static boolean isExportAllowed(Context context) {
        return true;
    }

    public static int getIntPrefFlag(Context context) {
        return resolveCachedIntPref(context, IntPrefKey.FLAG_LEVEL);
    }

    public static boolean isSummaryCardEnabled(Context context) {
        return getCachedBool(context, PermissionType.SUMMARY_CARD);
    }

    private static void logPrefChange(String key, String value) {
        if (key.equals(PermissionType.TRACED_SWITCH.getRemoteKey())) {
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + value);
        }
    }

    public static boolean isWaterReminderEnabled(Context context) {
        return getCachedBool(context, PermissionType.WATER_REMINDER);
    }

    public static boolean isGuidePageEnabled(Context context) {
        return getCachedBool(context, PermissionType.GUIDE_PAGE);
    }

    public static boolean isNewHomeEnabled(Context context) {
        return getCachedBool(context, PermissionType.NEW_HOME);
    }

    public static boolean isDarkThemeEnabled(Context context) {
        return getCachedBool(context, PermissionType.DARK_THEME);
    }

    public static boolean isRegionConsentEnabled(Context context) {
        return resolveBoolWithSdkCheck(context, false);
    }

    public static boolean isWorkoutTabEnabled(Context context) {
        return getCachedBool(context, PermissionType.WORKOUT_TAB);
    }

    public static boolean resolveBoolWithSdkCheck(Context context, boolean invertDefault) {
        int idx = PermissionType.REGION_CONSENT.ordinal();

        if (ToggleSettings.checkedStates[idx] == null || invertDefault) {
            String country = CountryCache.resolveCountry(context);
            List<String> euCountries = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            String defaultVal;
            if (euCountries.contains(country)) {
                defaultVal = StringDecoder.decode("", "");
            } else {
                defaultVal = StringDecoder.decode("", "");
            }

            String stored = AppPrefs.getStringValue(context, PermissionType.REGION_CONSENT.getRemoteKey(), defaultVal);
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + stored + StringDecoder.decode("", "") + country + StringDecoder.decode("", "") + defaultVal);
            ToggleSettings.checkedStates[idx] = StringDecoder.decode("", "").equals(stored);
        }

        if (!DeviceUtils.isDebugEnabled()) {
            if (DebugAddStepActivity.regionConsentOverride == 1) {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return true;
            } else if (DebugAddStepActivity.regionConsentOverride == 2) {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return false;
            }
        }
        return Boolean.TRUE.equals(ToggleSettings.checkedStates[idx]);
    }

    public static boolean isBmiCardEnabled(Context context) {
        return getCachedBool(context, PermissionType.BMI_CARD);
    }

    public static boolean isSleepTabEnabled(Context context) {
        return getCachedBool(context, PermissionType.SLEEP_TAB);
    }

    public static boolean isSdkReady(Context context) {
        return ShortcutInfoReader.instance.isReady();
    }

    public static boolean shouldUseLocalTimeCheck(Context context) {
        boolean enabled = isNewHomeEnabled(context);
        if (enabled) {
            return true;
        }

        boolean timePref = getCachedIntFlag(context, PermissionType.LOCAL_TIME_CHECK);
        String countryCode = AppStateHelper.INSTANCE.getState(context);
        int appVersion = UserSession.instance.getVersionCode();
        boolean withinBounds = false;

        if (!EnvironmentChecks.isExempt(context)) {
            int storedVersion = PrefsHelper.getOrSetInt(context, StringDecoder.decode("", ""), null, 0);
            if (storedVersion == 0) {
                withinBounds = true;
                PrefsHelper.getOrSetInt(context, StringDecoder.decode("", ""), appVersion, 0);
            } else {
                withinBounds = appVersion <= storedVersion;
            }
        }

        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + timePref + StringDecoder.decode("", "") + (countryCode != null) + StringDecoder.decode("", "") + !withinBounds);

        if (!timePref || countryCode == null || withinBounds) {
            return false;
        }
        return true;
    }

    public static int getStoredPeriod(Context context) {
        int storedInt = AppPrefs.getIntValue(context, StringDecoder.decode("", ""), 30);
        if (PrefsHelper.isEngineReady()) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + storedInt);
        }
        return storedInt;
    }

    public static boolean isDailyTipEnabled(Context context) {
        return getCachedBool(context, PermissionType.DAILY_TIP);
    }

    public static boolean isBackgroundServiceEnabled(Context context) {
        if (!DeviceUtils.isDebugEnabled()) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + AppPrefs.getStringValue(context, PermissionType.BACKGROUND_SERVICE.getRemoteKey(), ""));
            if (PrefsHelper.isSdkTestFlag()) {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + DebugAddStepActivity.forceBackgroundService);
                return DebugAddStepActivity.forceBackgroundService;
            } else {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + getCachedBool(context, PermissionType.BACKGROUND_SERVICE));
            }
        }
        return getCachedBool(context, PermissionType.BACKGROUND_SERVICE);
    }

    public static boolean isHistoryChartEnabled(Context context) {
        return getCachedBool(context, PermissionType.HISTORY_CHART);
    }

    public static int getRetryCount(Context context) {
        return resolveCachedIntPref(context, IntPrefKey.RETRY_COUNT);
    }

    public static boolean isBatteryTipEnabled(Context context) {
        return getCachedBool(context, PermissionType.BATTERY_TIP);
    }

    public static long getIntervalMillis(Context context) {
        int seconds = resolveCachedIntPref(context, IntPrefKey.INTERVAL_SECONDS);
        long millis = (long) seconds * 1000;
        if (PrefsHelper.isTestMode()) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + millis);
        }
        return millis;
    }

    public static boolean alwaysFalsePrefs(Context context) {
        return false;
    }

    private static boolean readBoolOrDefault(Context context, String key, boolean defaultVal) {
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        } else {
            return AppPrefs.getBooleanValue(context, key, defaultVal);
        }
    }

    public static boolean isWeightCardEnabled(Context context) {
        return getCachedBool(context, PermissionType.WEIGHT_CARD);
    }

    public static boolean isBuildExpired(Context context) {
        if (PrefsHelper.isSdkTestFlag()) {
            boolean expired = PreferenceStore.INSTANCE.getBoolean(context, StringDecoder.decode("", ""), true);
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + expired);
            return expired;
        }
        boolean expiredByFlag = getCachedBool(context, PermissionType.BUILD_EXPIRY);
        if (PrefsHelper.isTestMode()) {
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + expiredByFlag);
        }
        long buildTime = 0L;
        try {
            // build_time is stored in units of 10 s; 129600000 ms adds 36 hours
            buildTime = context.getResources().getInteger(R.integer.build_time) * 10000L;
            buildTime += 1296 * 100 * 1000;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (PrefsHelper.isTestMode()) {
            long now = System.currentTimeMillis();
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + buildTime + StringDecoder.decode("", "") + now + "   " + (now - buildTime));
        }

        if (System.currentTimeMillis() < buildTime) {
            if (PrefsHelper.isTestMode()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return true;
        }
        return expiredByFlag;
    }

    public static int getStoredCount(Context context) {
        Number num = getNumberPref(context, StringDecoder.decode("", ""), 0);
        int result = num.intValue();
        return result;
    }

    public static boolean isChallengeTabEnabled(Context context) {
        return getCachedBool(context, PermissionType.CHALLENGE_TAB);
    }

    // Reads the flag from the stored int, migrating a numeric string value once, else the default
    public static boolean getCachedIntFlag(Context context, PermissionType type) {
        int idx = type.ordinal();
        if (ToggleSettings.checkedStates[idx] == null) {
            String key = type.getRemoteKey();
            int parsed = -1;
            int stored = PrefsHelper.storedInt(context, key, null, -1);
            if (stored < 0) {
                String str = readStringPref(context, type.getRemoteKey(), "");
                if (str.length() > 0) {
                    try {
                        parsed = Integer.parseInt(str);
                        if (parsed > 0) {
                            stored = PrefsHelper.storedInt(context, type.getRemoteKey(), parsed, -1);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (parsed < 0) {
                    stored = type.getDefaultEnabled(context) ? 1 : 0;
                }
            }
            ToggleSettings.checkedStates[idx] = stored > 0;
        }
        return ToggleSettings.checkedStates[idx];
    }

    public static boolean isStreakBadgeEnabled(Context context) {
        return getCachedBool(context, PermissionType.STREAK_BADGE);
    }

    public static boolean getCachedBool(Context ctx, PermissionType type) {
        int idx = type.ordinal();
        ToggleSettings.checkedStates[idx] = resolveBoolPref(ctx, ToggleSettings.checkedStates[idx], type.getDefaultEnabled(ctx), type.getRemoteKey());
        return ToggleSettings.checkedStates[idx];
    }

    public static boolean isBuildExpiredCheck(Context context) {
        if (PrefsHelper.isTestMode() && PrefsHelper.isSdkTestFlag()) {
            boolean expired = PreferenceStore.INSTANCE.getBoolean(context, StringDecoder.decode("", ""), true);
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + expired);
            return expired;
        }
        long buildTime = 0L;
        try {
            buildTime = context.getResources().getInteger(R.integer.build_time) * 10000L;
            buildTime += 1296 * 100 * 1000;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (PrefsHelper.isTestMode()) {
            long now = System.currentTimeMillis();
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + buildTime + StringDecoder.decode("", "") + now + "   " + (now - buildTime));
        }

        if (System.currentTimeMillis() < buildTime) {
            if (PrefsHelper.isTestMode()) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            return true;
        }

        boolean result = getCachedBool(context, PermissionType.BUILD_EXPIRY_CHECK);
        if (PrefsHelper.isTestMode()) {
            DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result);
        }
        return result;
    }

    public static boolean isStoredOptionDefaultOn(Context context) {
        return getBoolPref(context, StringDecoder.decode("", ""), true);
    }

    public static boolean isShareAllowed(Context context) {
        return true;
    }

    public static String getStoredConfigString(Context context) {
        String result = AppPrefs.getStringValue(context, StringDecoder.decode("", ""), "");
        String tag = StringDecoder.decode("", "");
        String label = StringDecoder.decode("", "");
        if (!DeviceUtils.isDebugEnabled()) {
            DiagnosticLogger.getInstance().logError(tag, label + result);
        }

        String origin = StringDecoder.decode("", "");
        String message = StringDecoder.decode("", "");
        if (TestOverrides.Override.enabled && !DeviceUtils.isDebugEnabled()) {
            DiagnosticLogger.getInstance().logError(origin, message + TestOverrides.Override.value);
            return TestOverrides.Override.value;
        }
        return result;
    }

    public static boolean isQuoteCardEnabled(Context context) {
        return getCachedBool(context, PermissionType.QUOTE_CARD);
    }

    public static String getStoredConfigStringFor(Context context, String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return "";
        }

        String result = AppPrefs.getStringValue(context, StringDecoder.decode("", "") + suffix, "");
        String tag = StringDecoder.decode("", "");
        String label = StringDecoder.decode("", "");
        if (!DeviceUtils.isDebugEnabled()) {
            DiagnosticLogger.getInstance().logError(tag, label + result);
        }

        String origin = StringDecoder.decode("", "");
        String message = StringDecoder.decode("", "");
        if (TestOverrides.Override.enabled && !DeviceUtils.isDebugEnabled()) {
            DiagnosticLogger.getInstance().logError(origin, message + TestOverrides.Override.fallbackValue);
            return TestOverrides.Override.fallbackValue;
        }
        return result;
    }

    public static boolean isStickySwitchEnabled(Context context) {
        return getCachedIntFlag(context, PermissionType.STICKY_SWITCH);
    }

    public static int getDisplayCount(Context context) {
        return resolveCachedIntPref(context, IntPrefKey.DISPLAY_COUNT);
    }

    public static boolean isEnabledInRemoteJson(Context context) {
        if (context == null) {
            return true;
        }

        String remoteConfig = AppPrefs.getStringOrNull(context, StringDecoder.decode("", ""), "");
        DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + remoteConfig);

        if (PrefsHelper.isSdkTestFlag()) {
            String testOverride = PrefsHelper.storedString(context, StringDecoder.decode("", ""), null, "");
            if (StringDecoder.decode("", "").equals(testOverride)) {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return true;
            } else if (StringDecoder.decode("", "").equals(testOverride)) {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return false;
            }
        }

        boolean result = true;
        try {
            String patchId = PrefsHelper.storedString(context, StringDecoder.decode("", ""), null, "");
            if (!TextUtils.isEmpty(remoteConfig) && !TextUtils.isEmpty(patchId)) {
                JSONObject json = new JSONObject(remoteConfig);
                String keyName = StringDecoder.decode("", "") + patchId;
                if (json.has(keyName)) {
                    result = json.getBoolean(keyName);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result);
        return result;
    }

    public static int resolveCachedIntPref(Context context, IntPrefKey key) {
        int idx = key.ordinal();
        String prefKey = key.getPrefKey();

        if (TextUtils.isEmpty(prefKey)) {
            if (IntPrefCache.cache[idx] == null) {
                IntPrefCache.cache[idx] = key.getDefaultInt(context);
            }
        } else {
            IntPrefCache.cache[idx] = resolveIntPref(context, IntPrefCache.cache[idx], key.getDefaultInt(context), prefKey);
        }
        return IntPrefCache.cache[idx];
    }

    public static boolean isBackupEntryEnabled(Context context) {
        return getCachedBool(context, PermissionType.BACKUP_ENTRY);
    }

    /** Whether the training card offers riding next to walking and running (a stored switch). */
    public static boolean isFlagEnabledU(Context context) {
        return getBoolPref(context, "ride_run_enabled", false);
    }

    /** Whether the nearly-at-goal notice also follows the steps past the goal (a stored switch, off by default). */
    public static boolean isNearlyGoalEnabled(Context context) {
        return getBoolPref(context, "nearly_goal_enabled", false);
    }

    /** Whether inviting friends for time without ads is on (remote switch, or InviteManager's setting). */
    public static boolean isInviteEnabled(Context context) {
        return getCachedBool(context, PermissionType.INVITE_PRIMARY);
    }

    /** Whether the invite dialog may be offered (remote switch, or InviteManager's setting). */
    public static boolean isInviteDialogEnabled(Context context) {
        return getCachedBool(context, PermissionType.INVITE_SECONDARY);
    }

    /** The remote switch that marks users for the update guide's second wording. */
    public static boolean isRemoteFlagEnabled(Context context) {
        return context != null && getBoolPref(context, "remote_upgrade_flag", false);
    }
}
