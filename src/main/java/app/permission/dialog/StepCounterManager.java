package app.permission.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.zaldadex.stepcounter.activity.ShareActivity;

import app.resource.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity.ContinueWorkoutActivity;

import app.prefs2.PrefsHelper;
import app.prefs2.LocaleHelper;
import app.prefs2.DiagnosticLogger;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;

import net.calnovan.PermissionManager;
import net.calnovan.ConfigParser;
import app.device.NetworkUtils;
import app.util2.NativeDecoder;
import app.pedometer.data.SettingsFlags;
import model.PermissionResultCallback;
import permission.PermissionType;
import analytics.Analytics;
import billing.BillingState;
import device.DeviceUtils;
import broadcast.BroadcastHelper;
import callback.PermissionListener;

public class StepCounterManager {
    private static final String logTag = StringDecoder.decode("", "");
    private static StepCounterManager instance = null;
    private static final byte[] lock = new byte[0];
    public static boolean dailyPromptShown = false;
    public static boolean dailyPromptSkipped = false;
    public static boolean forcedFlagOne = false;
    public static boolean forcedFlagTwo = false;
    private boolean showNotice;
    private boolean isDeviceSupported = true;
    private boolean firstRun = true;
    private final PermissionManager settings;

    public StepCounterManager(Context context) {
        settings = PermissionManager.getInstance();
        settings.setStringDecoder(new callback.StringDecoder() {
            @Override
            public String decode(String src) {
                return NativeDecoder.decodeString(src);
            }
        });
        settings.setCacheEncoded(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M);
        settings.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionResult(int result) {
                if (result == 1) {
                    StepCounterManager.dailyPromptShown = true;
                    StepCounterManager.forcedFlagOne = true;
                } else if (result == 2) {
                    StepCounterManager.dailyPromptSkipped = true;
                    StepCounterManager.forcedFlagTwo = true;
                }
            }
        });
        settings.setLogListener(new LogMessageCallback());
        settings.setSourceTag(StringDecoder.decode("", ""));

        initialize(context);

        Context appCtx = context.getApplicationContext();
        final WeakReference contextRef = new WeakReference<>(appCtx);
        PermissionManager.onlineCheckResult.observeForever(new ServiceStateObserver(this, contextRef));
    }

    private void fillStateForContext(Context context, PermissionState.PermissionRecord flags) {
        flags.checkable = this.settings.isProtectUnsupported();
        flags.done = false;
        flags.failed = false;
        if (flags.checkable) {
            flags.done = this.settings.isBatteryOptimizationIgnored(context);
        }
    }

    private static void clearState(PermissionState.PermissionRecord flags) {
        flags.checkable = false;
        flags.done = false;
        flags.failed = false;
    }


    private static void logMessageStatic(String message) {
        DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), message);
    }

    private void onStatusChanged(WeakReference contextRef, Boolean booleanStatus){
        DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "")+booleanStatus);
        if (booleanStatus != null && !booleanStatus && contextRef.get() != null && showNotice){
            Analytics.Companion.sendEventWithParams((Context) contextRef.get(),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
    }

    private void fillStateForActivity(FragmentActivity activity, PermissionState.PermissionRecord flags) {
        flags.checkable = this.settings.isProtectUnsupported();
        flags.done = false;
        flags.failed = false;
        if (flags.checkable) {
            flags.done = this.settings.isBatteryOptimizationIgnored(activity);
        }
    }

    private static void resetState(PermissionState.PermissionRecord flags) {
        flags.checkable = false;
        flags.done = false;
        flags.failed = false;
    }

    public static void clearFirstFlags() {
        dailyPromptShown = false;
        dailyPromptSkipped = false;
    }

    public static void clearSecondFlags() {
        forcedFlagOne = false;
        forcedFlagTwo = false;
    }


    public static boolean checkAndShowReminder(FragmentActivity activity, boolean forceShow, boolean markAsShown) {
        String source = null;
        if (activity instanceof ShareActivity) {
            source = StringDecoder.decode("", "");
        } else if (activity instanceof ContinueWorkoutActivity) {
            source = StringDecoder.decode("", "");
        } else if (activity instanceof MainActivity) {
            source = StringDecoder.decode("", "");
        }

        StepCounterManager manager = getInstance(activity);
        boolean needsPrompt = !manager.isSubscribed();
        if (manager.hasActivePrompt(activity) || !manager.shouldShowPrompt(activity, needsPrompt)) {
            return false;
        }

        int currentTime = (int)(System.currentTimeMillis() / 1000L);
        if (markAsShown || forceShow) {
            FixIssueDialog dialog = FixIssueDialog.newInstance(source);
            PrefsHelper.setBooleanPref(activity, StringDecoder.decode("", ""), true);
            PrefsHelper.storedInt(activity, StringDecoder.decode("", ""), currentTime, 0);
            manager.showFragment(activity, dialog, true, true, false);
            if (markAsShown) {
                PrefsHelper.saveIntPref(activity, StringDecoder.decode("", ""), 2);
            }
            return true;
        }

        if (manager.needsBatteryPrompt(activity)) {
            int storedTime = PrefsHelper.storedInt(activity, StringDecoder.decode("", ""), null, 0);
            if (currentTime > storedTime + 172800 && storedTime > 0) {
                PrefsHelper.storedInt(activity, StringDecoder.decode("", ""), -1, 0);
                FixIssueDialog dialog = FixIssueDialog.newInstance(source);
                manager.showFragment(activity, dialog, true, true, false);
                return true;
            }
        }

        return false;
    }

    public static void clearStateWrapper(PermissionState.PermissionRecord flags) {
        clearState(flags);
    }

    public static void logMessageWrapper(String message) {
        logMessageStatic(message);
    }

    public static void resetStateStatic(PermissionState.PermissionRecord flags) {
        resetState(flags);
    }

    public static void fillStateForContextStatic(StepCounterManager manager, Context context, PermissionState.PermissionRecord flags) {
        manager.fillStateForContext(context, flags);
    }

    public static void onStatusChangedStatic(StepCounterManager manager, WeakReference contextRef, Boolean status) {
        manager.onStatusChanged(contextRef, status);
    }

    public static void fillStateForActivityStatic(StepCounterManager manager, FragmentActivity activity, PermissionState.PermissionRecord flags) {
        manager.fillStateForActivity(activity, flags);
    }

    private void runIfEnabled(PermissionState state, String key, boolean enabled, StateCallback callback) {
        if (enabled) {
            PermissionState.PermissionRecord flags = state.getFlags(key);
            callback.apply(flags);
        } else {
            state.clearFlag(key);
        }
    }


    public static boolean hasStoredTimestamp(Context context) {
        int saved = PrefsHelper.getIntSafe(
                context,
                StringDecoder.decode("", ""),
                -1
        );
        return saved >= 0;
    }

    public static StepCounterManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new StepCounterManager(context);
            }
        }
        return instance;
    }

    public static boolean isDisabled() {
        return false;
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        String packageName = context.getPackageName();
        PowerManager pm = (PowerManager) context.getSystemService(StringDecoder.decode("", ""));
        return pm != null && pm.isIgnoringBatteryOptimizations(packageName);
    }

    public boolean isPlanActive() {
        if(settings.hasProtectPermission()) {
            return settings.getProtectIntent().intentType == -2;
        } else if (settings.hasAutoStartPermission()) {
            return settings.getAutoStartIntent().intentType == -2;
        }
        return false;
    }

    public boolean isSubscribed() {
        if (!BillingState.isEnabled()) {
            return false;
        } else if(settings.hasProtectPermission() && settings.hasAutoStartPermission()){
            return false;
        } else {
            if (settings.hasProtectPermission()) {
                return settings.getProtectIntent().intentType == -2;
            } else if (settings.hasAutoStartPermission()) {
                return settings.getAutoStartIntent().intentType == -2;
            }
        }
        return false;
    }


    public boolean shouldShowPrompt(Context context, boolean requireSubscription) {
        return isEligibleForPrompt(context, requireSubscription) && !isEligibleForReminder(context);
    }

    public boolean isEligibleForPrompt(Context context, boolean requireSubscription) {
        if (!isSubscribed()) {
            return (requireSubscription || (settings.hasPermissionCache(context) && NetworkUtils.isNetworkConnected(context))) &&
                    Boolean.TRUE.equals(settings.parsedState.getValue());
        }
        return settings.hasPermissionCache(context) &&
                Boolean.TRUE.equals(settings.parsedState.getValue());
    }



    public boolean hasActivePrompt(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof PermissionTipDialog) {
                PermissionTipDialog dialog = (PermissionTipDialog) f;
                if (dialog.isShowing()) return true;
            }
        }
        return false;
    }

    public void initializeTracking(Context context, boolean isPro) {
        if (context != null && isPro) {
            boolean step = PrefsHelper.getBooleanSafe(
                    context,
                    StringDecoder.decode("", ""),
                    false
            );
            if (step) return;

            boolean key = PrefsHelper.getBooleanSafe(
                    context,
                    StringDecoder.decode("", ""),
                    false
            );
            if (key) return;

            boolean switchOn = SettingsFlags.isBackgroundServiceEnabled(context);
            if (!switchOn) return;

            if (!DeviceUtils.isSupported()) {
                DiagnosticLogger.getInstance().logError(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                );
            }

            PrefsHelper.setBooleanPref(
                    context,
                    StringDecoder.decode("", ""),
                    true
            );

            PrefsHelper.setBooleanPref(
                    context,
                    StringDecoder.decode("", ""),
                    true
            );

            Intent intent = new Intent(StringDecoder.decode(
                    "",
                    ""
            ));
            BroadcastHelper.getManager(context).sendBroadcast(intent);
        }
    }

    public void bindActivity(Activity activity) {
        settings.clearStates();
        settings.openAutoStartPage(activity);
    }

    interface StateCallback {
        void apply(PermissionState.PermissionRecord flags);
    }


    public void showFragment(FragmentActivity activity, androidx.fragment.app.DialogFragment fragment, boolean condition1, boolean condition2, boolean condition3) {
        if (settings.hasAutoStartPermission() || settings.hasProtectPermission()) {
            StepStateHolder stateManager = StepStateHolder.getInstance();
            PermissionState state = stateManager.getValue();
            if (state == null) return;

            runIfEnabled(state, StringDecoder.decode("", ""), settings.hasProtectPermission() && condition2, new ResultCallback(this, activity));
            runIfEnabled(state, StringDecoder.decode("", ""), settings.hasAutoStartPermission() && condition1, new ResetStateCallback());

            state.pendingKey = null;
            state.pendingCount = 0;

            if (state.isModified()) {
                stateManager.setValue(state);
                try {
                    if (fragment instanceof PermissionTipDialog) {
                        PermissionTipDialog tipDialog = (PermissionTipDialog) fragment;
                        if (!tipDialog.isShowing()) {
                            tipDialog.showDialog(activity);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    public void showGuideDialog(FragmentActivity manager, boolean condition1, String condition2) {
        GuideDialog dialog = new GuideDialog();
        dialog.setMessage(condition2, false);
        showFragment(manager, dialog, true, true, false);
    }


    public void unbindActivity(Activity activity) {
        settings.clearStates();
        settings.openProtectPage(activity);
    }

    public boolean isStepCounterActive(Context context) {
        if (!getInstance(context).isSupportedManufacturer(context)) {
            return false;
        }

        boolean isPermissionGranted = SettingsFlags.getCachedBool(context, PermissionType.PERMISSION_STATE);

        if (PrefsHelper.isTestMode()) {
            Log.i(logTag, StringDecoder.decode("", "") + isPermissionGranted);
        }

        if (isPermissionGranted) {
            return true;
        }

        return false;
    }


    public void requestStepService(Context context) {
        if (context == null) return;

        boolean isPlanActive = PrefsHelper.getBooleanSafe(
                context,
                StringDecoder.decode("", ""),
                false
        );

        boolean isInService = PrefsHelper.getBooleanSafe(
                context,
                StringDecoder.decode("", ""),
                false
        );

        if (isInService || !isPlanActive) {
            PrefsHelper.setBooleanPref(
                    context,
                    StringDecoder.decode("", ""),
                    true
            );

            PrefsHelper.setBooleanPref(
                    context,
                    StringDecoder.decode("", ""),
                    false
            );

            Intent intent = new Intent(StringDecoder.decode(
                    "",
                    ""
            ));

            BroadcastHelper.getManager(context).sendBroadcast(intent);
        }
    }


    public String getStatusText(Context context) {
        return isStepCounterActive(context) ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
    }


    public LiveData<Boolean> getConnectionLiveData() {
        return PermissionManager.onlineCheckResult;
    }

    public String getCountryCode(Context context) {
        String countryCode = LocaleHelper.getLanguageTag(context);

        if (StringDecoder.decode("", "").equalsIgnoreCase(countryCode)) {
            countryCode = StringDecoder.decode("", "");
        }

        String logTag = StringDecoder.decode("", "");
        Log.d(logTag, StringDecoder.decode("", "") + countryCode);

        return countryCode;
    }

    public LiveData<Boolean> getFirstLiveData() {
        return settings.guideShownState;
    }


    public LiveData<Integer> getIntLiveData() {
        return settings.permissionTypeState;
    }

    public LiveData<Boolean> getFlagLiveData() {
        return settings.parsedState;
    }

    public boolean checkTrackingState(Context context) {
        if (!settings.hasAutoStartPermission() && !settings.hasProtectPermission()) {
            Log.e(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            );
            return false;
        }

        StepStateHolder stateManager = StepStateHolder.getInstance();
        PermissionState state = stateManager.getValue();

        if (state == null) {
            Log.e(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
            );
            return false;
        }
        runIfEnabled(
                state,
                StringDecoder.decode("", ""),
                settings.hasProtectPermission(),
                new ContextStateCallback(this, context)
        );

        runIfEnabled(
                state,
                StringDecoder.decode("", ""),
                settings.hasAutoStartPermission(),
                new ClearStateCallback()
        );

        state.pendingKey = null;
        state.pendingCount = 0;

        stateManager.setValue(state);
        return true;
    }


    public void initialize(Context context) {
        if (settings == null) return;

        isDeviceSupported = SettingsFlags.isBatteryGuideEnabled(context);
        DiagnosticLogger.getInstance().logDebug(logTag, StringDecoder.decode("", "")+isDeviceSupported);
        settings.setCheckDaily(isDeviceSupported);

        if(firstRun) {
            showNotice = PrefsHelper.isKeyUnset(context, StringDecoder.decode("", ""), null);
        }

        if(showNotice) {
            PrefsHelper.isKeyUnset(context, StringDecoder.decode("", ""), 1);
        }

        long lastCheckDetails = settings.getLastCheckTime(context);
        long currentTime = System.currentTimeMillis();
        boolean isSameDay = ConfigParser.isSameDay(currentTime, lastCheckDetails);

        boolean shouldCheck = true;
        if (isSameDay && (!PrefsHelper.isForceCheckEnabled() || isDeviceSupported)) {
            shouldCheck = false;
        }

        settings.setEnglishOnly(LocaleHelper.isEnglish(context));

        PermissionResultCallback guideCallback = PermissionResultCallback.builder()
                .setTag(StringDecoder.decode("", ""))
                .build();

        settings.setGuideCallback(guideCallback);
        if (firstRun) {
            firstRun = false;
            settings.initPermissionOnLanguageChange(context, getCountryCode(context), guideCallback);
        } else {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")+ConfigParser.formatDate(lastCheckDetails));
            if(shouldCheck) {
                settings.initPermission(context, getCountryCode(context), true, guideCallback);
            } else {
                DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }
        }

        if(shouldCheck) {
            if (showNotice) {
                if (NetworkUtils.isNetworkConnected(context)) {
                    Analytics.Companion.sendEvent(context,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                } else {
                    Analytics.Companion.sendEventWithParams(context,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                }
            }
        }

    }


    public boolean isSupportedManufacturer(Context context) {
        if (context == null) return false;

        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : Build.BRAND;
        manufacturer = manufacturer.toLowerCase(Locale.ENGLISH);

        boolean isSupported = manufacturer.contains(StringDecoder.decode("", "")) ||
                                manufacturer.contains(StringDecoder.decode("", "")) ||
                                manufacturer.contains(StringDecoder.decode("", ""));

        boolean isOptimized = isBatteryOptimized(context);

        if (PrefsHelper.isTestMode()) {
            Log.i(logTag, StringDecoder.decode("", "") +
                            isSupported + StringDecoder.decode("", "")  + isOptimized);
        }

        return isSupported && isOptimized;
    }

    public boolean needsBatteryPrompt(Context context) {
        return !settings.hasAutoStartPermission() &&
                settings.isProtectUnsupported() &&
                !settings.isBatteryOptimizationIgnored(context);
    }

    public boolean isEligibleForReminder(Context context) {
        return !settings.hasAutoStartPermission() &&
                settings.isProtectUnsupported() &&
                settings.isBatteryOptimizationIgnored(context);
    }


    public boolean isBatteryOptimized(Context context) {
        return !settings.hasAutoStartPermission() && settings.isProtectUnsupported();
    }

    public boolean isSupportedAndActive() {
        if (isDisabled()) return false;
        if (settings.hasProtectPermission()) {
            return settings.getProtectIntent().intentType == -2;
        } else if (settings.hasAutoStartPermission()) {
            return settings.getAutoStartIntent().intentType == -2;
        }
        return false;
    }

}
