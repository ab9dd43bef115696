/*
 * Picks, caches and opens vendor-specific settings pages for auto-start and battery-optimization
 * (protect) permissions. initPermission needs a StringDecoder and runs checkPermissionInternal on
 * a new thread. That method first builds the intents from the cached server response or from
 * bundled assets via loadPermissionData. When a refresh is due, it then fetches a new config with
 * checkPermissionOnline. applyConfig turns a ConfigResult into IntentResults through a strategy
 * chosen by the normalized manufacturer. openAutoStartPageFor and openProtectPageFor later hand
 * those results to openPermissionPage, which shows a guide screen or launches the system page,
 * with fallbackToSettings as a last resort. The singleton's fields are shared between the worker
 * thread and the UI; the LiveData fields report parse, guide and online-check outcomes.
 */
package net.calnovan;

import app.device.NetworkUtils;
import androidx.appcompat.widget.a.AppGuideActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;

import androidx.lifecycle.MutableLiveData;

import app.permission.intents.BasePermissionIntents;
import app.permission.intents.DefaultPermissionIntents;
import app.permission.intents.DualPermissionIntents;
import app.permission.intents.HuaweiPermissionIntents;
import app.permission.intents.InfinixPermissionIntents;
import app.permission.intents.LenovoPermissionIntents;
import app.permission.intents.MeizuPermissionIntents;
import app.permission.intents.OppoPermissionIntents;
import app.permission.intents.OppoRomPermissionIntents;
import app.permission.intents.PermissionIntents;
import app.permission.intents.SamsungPermissionIntents;
import app.permission.intents.TablePermissionIntents;
import app.permission.intents.VivoPermissionIntents;
import app.permission.intents.ProbePermissionIntents;
import app.permission.intents.AlternatePermissionIntents;

import model.ConfigResult;
import model.IntentResult;
import model.PermissionIntent;
import model.PermissionRequest;
import model.PermissionResultCallback;

import callback.LogListener;
import callback.PermissionListener;
import callback.StringDecoder;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PermissionManager {
    private static PermissionManager instance;
    private String customPackageName;
    /**
     * Source tag appended to the host key in PermissionConfig.getHost; changing it through
     * setSourceTag clears the cached host.
     */
    private String sourceTag = "lp";
    /**
     * When true, the raw server response is stored Base64-wrapped. loadPermissionData unwraps it
     * with the same flag, so the flag must not change between a write and a later read.
     */
    private boolean cacheEncoded = true;
    private boolean guideEnabled = true;
    /**
     * Forces configuration from the plain permission.json asset and suppresses online checks.
     */
    private boolean forceAssets = false;
    /**
     * Only has effect together with language "en"; see isEnglishOnly.
     */
    private boolean english;
    private LogListener logListener;
    private StringDecoder stringDecoder;
    private PermissionListener permissionListener;
    private String manufacturer;
    /**
     * Filled by applyConfig from the strategy's app-details and overlay results. initPermission
     * only checks that these two are non-null to decide whether setup already ran.
     */
    private IntentResult protectPermission;
    private IntentResult autoStartPermission;
    /**
     * The intents actually opened by openProtectPageFor and openAutoStartPageFor.
     */
    private IntentResult protectIntent;
    private IntentResult autoStartIntent;
    /**
     * Boxed so null can mean "not yet read from preferences"; see getLastCheckTime.
     */
    private Long lastCheckTime;
    private PermissionResultCallback guideCallback;
    private String language;
    private boolean initialized = false;
    private boolean checkDaily = true;
    public final MutableLiveData<Boolean> guideShownState = new MutableLiveData<>();
    public final MutableLiveData<Integer> permissionTypeState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> parsedState = new MutableLiveData<>();
    /**
     * Posted true after a successful online fetch and false after a failed one.
     */
    public static final MutableLiveData<Boolean> onlineCheckResult = new MutableLiveData<>();

    /**
     * While it keeps this default value, isValidKey rejects it and the manufacturer switch is
     * used. Any other non-empty value forces the Oppo-based strategy and the "oppo" brand.
     */
    public static String closeLabel = "关闭";
    private PermissionManager() {
        // setValue may only be called on the main thread, so other threads must use postValue.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            parsedState.setValue(false);
        } else {
            parsedState.postValue(false);
        }
        // The manufacturer is resolved once per process. No LogListener can be registered yet at
        // this point, so the log calls inside resolveMasterManufacturer produce nothing.
        manufacturer = resolveMasterManufacturer();
    }

    /**
     * Valid means non-empty and not equal to the default close label.
     */
    private boolean isValidKey(String key) {
        return !"关闭".equals(key) && !TextUtils.isEmpty(key);
    }

    /**
     * Adds the country only for languages with regional variants that are handled separately. For
     * example, zh with CN gives "zh_CN", while fr with FR stays "fr". If reading the locale
     * throws, the value falls back to "en" or to the language already read.
     */
    public String getLanguage(Context context) {
        String lang = "en";
        try {
            Locale locale = getSystemLocale(context);
            lang = locale.getLanguage();
            if (TextUtils.equals("zh", locale.getLanguage())
                    || TextUtils.equals("pt", locale.getLanguage())
                    || TextUtils.equals("in", locale.getLanguage())
                    || TextUtils.equals("bn", locale.getLanguage())) {
                lang += "_" + locale.getCountry();
            }
        } catch (Exception e) {
        }
        return lang;
    }

    /**
     * Any exception from obtaining the CookieManager is taken to mean WebView can't be used, which
     * rules out the guide screen.
     */
    public static boolean isWebViewAvailable() {
        try {
            CookieManager.getInstance();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs on the worker thread started by initPermission. Config is loaded from cache or assets
     * first, so intents exist even when offline or when the online fetch fails.
     */
    private void checkPermissionInternal(Context context, PermissionResultCallback callback, boolean isNetAvailable, boolean isOsChange, String language) {
        loadPermissionData(context);
        if (isEnglishOnly()) {
            // The guide callback is stored only in English-only mode.
            setGuideCallback(callback);
        }

        if (!isNetAvailable) {
            log("network not available");
            return;
        }
        long lastCheckTime = getLastCheckTime(context);
        log("lastCheckPermissionOnlineTime:" + ConfigParser.formatDate(lastCheckTime));
        // An online fetch is due on an OS language change, when daily throttling is off, or when
        // the last successful check was on another day. forceAssets suppresses the fetch even
        // then.
        if (isOsChange || !checkDaily || !ConfigParser.isSameDay(System.currentTimeMillis(), lastCheckTime)) {
            if (forceAssets) return;
            checkPermissionOnline(context, language);
        } else {
            log("has checked permission today");
        }
    }

    @SuppressLint("DefaultLocale")
    private void applyConfig(Context context, ConfigResult configResult) {
        if (configResult != null && context != null) {
            // The strategy maps the config to four results: two kept as protectPermission and
            // autoStartPermission, two kept as the openable protect and auto-start intents.
            PermissionIntents permissionIntents = createManufacturerStrategy(context,configResult);

            protectPermission = permissionIntents.getAppDetailsResult(context);
            autoStartPermission = permissionIntents.getOverlayPermissionResult(context);

            protectIntent = permissionIntents.getBatteryOptimizationResult(context);
            autoStartIntent = permissionIntents.getAutoStartResult(context);

            if (protectIntent != null) {
                log(String.format("Protect, intentType:%d, tag:%s", protectIntent.intentType, protectIntent.tag));
            }

            if (autoStartIntent != null) {
                log(String.format("AutoStart, intentType:%d, tag:%s", autoStartIntent.intentType, autoStartIntent.tag));
            }
            parsedState.postValue(true);
        }
    }
    public static synchronized PermissionManager getInstance() {
        if (instance == null) instance = new PermissionManager();
        return instance;
    }

    public void setStringDecoder(StringDecoder decoder) {
        stringDecoder = decoder;
    }

    @SuppressLint("DefaultLocale")
    private void openPermissionPage(Activity activity, IntentResult result, int requestCode) {
        if (result == null) return;
        log(String.format("permissionType:%s, intentType:%d", result.permissionType, result.intentType));
        log(String.format("guideUrl:%s", TextUtils.isEmpty(result.guideUrl) ? "" : result.guideUrl));
        // Decides between the guide screen and the system page. For intentType -2, a guide is used
        // whenever a guideUrl exists. Otherwise the result must be available and carry a tag.
        // Then, with no guideUrl, only English-only mode shows a guide; with a guideUrl, a
        // connection or English-only mode is needed. Example: intentType 0, available, tag set,
        // guideUrl set, offline, not English-only gives false, so the system page opens directly.
        boolean hasGuideProblem = result.intentType == -2
                ? !TextUtils.isEmpty(result.guideUrl)
                : result.isAvailable() && !TextUtils.isEmpty(result.tag) &&
                (TextUtils.isEmpty(result.guideUrl) ? isEnglishOnly() : NetworkUtils.isNetworkConnected(activity) || isEnglishOnly());

        // Without WebView, a -2 result has no system intent to fall back on, so nothing opens.
        // Other types drop to the direct path.
        if (hasGuideProblem && guideEnabled) {
            if (!isWebViewAvailable()) {//WebView不可用
                if (result.intentType == -2) {
                    return;
                }
                hasGuideProblem = false;
            }
        }

        if (hasGuideProblem) {//跳到应用指导页
            // The guide activity reads language and directOpen from the result it receives.
            result.language = language;
            result.directOpen = false;
            AppGuideActivity.start(activity, new PermissionIntent(activity, result, requestCode), requestCode);
            result.guideShown = true;
            guideShownState.postValue(true);
        } else {
            result.directOpen = true;
            // Opening the system page directly counts as the permission having been applied.
            if (result.isProtectPermission()) {
                markProtectPermissionApplied(activity);
            }
            else if (result.isAutoStartPermission()) {
                markAutoStartPermissionApplied(activity);
            }
            guideShownState.postValue(false);
            result.guideShown = false;
            try {//打开手机系统设置授权页
                // If the stored intent can't be started, fallbackToSettings tries a generic
                // settings page.
                activity.startActivityForResult(result.intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                fallbackToSettings(activity, result, requestCode);
            }
        }
    }

    /**
     * Throws unless setStringDecoder was called, because cached and asset configs are decoded with
     * it. The language is stored before any early return, so isEnglishOnly reflects the latest
     * call.
     */
    public void initPermission(Context context, String lang, boolean isOsChange, PermissionResultCallback callback) {
        if (stringDecoder == null) throw new RuntimeException("Please invoke setZoeDecode in advance and config customSecret = \"StoneA\" in DynamicEncryptExt");

        boolean isNetAvailable = NetworkUtils.isNetworkConnected(context);
        log("initPermission, isNetAvailable:" + isNetAvailable);
        language = lang;
        // Setup is skipped when both permissions are already resolved and a fetch is not possible
        // (offline) or not due (checked today). An OS change always proceeds.
        if (!isOsChange) {
            if (protectPermission != null && autoStartPermission != null && (!isNetAvailable ||
                    ConfigParser.isSameDay(System.currentTimeMillis(), getLastCheckTime(context)))) {
                log("Do not repeat init permission");
                return;
            }
        }
        // Loading and the network fetch run off the calling thread; results arrive through the
        // fields and LiveData.
        new Thread(() -> PermissionManager.this.checkPermissionInternal(context, callback, isNetAvailable, isOsChange, lang)).start();
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * The cached host is tied to the old tag, so it is cleared before switching.
     */
    public void setSourceTag(String tag) {
        PermissionConfig.getInstance().clearHost();
        sourceTag = tag;
    }



    public IntentResult getAutoStartIntent() {
        return autoStartIntent;
    }

    public IntentResult getProtectIntent() {
        return protectIntent;
    }

    public boolean isProtectUnsupported() {
        // An intentType of -1 on an existing protect result marks the protect page as unsupported
        // on this device.
        return hasProtectPermission() && protectIntent.intentType == -1;
    }

    /**
     * Returns true when context is null or no protect page exists, so callers see nothing left to
     * ask for. Returns false when the PowerManager is unavailable or the query throws.
     */
    public boolean isBatteryOptimizationIgnored(Context context) {
        if (context == null || !hasProtectPermission()) return true;
        try{
            PowerManager powerManager = (PowerManager) context.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            if (powerManager != null &&
                    powerManager.isIgnoringBatteryOptimizations(context.getApplicationContext().getPackageName())) {
                return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    public boolean hasAutoStartPermission() {
        return autoStartIntent != null && autoStartIntent.intent != null;
    }

    public boolean hasProtectPermission() {
        // A protect page counts as present if it can be opened directly or shown as a guide.
        return protectIntent != null && (protectIntent.intent != null || !TextUtils.isEmpty(protectIntent.guideUrl));
    }

    public PermissionResultCallback getGuideCallback() {
        return guideCallback;
    }

    /**
     * Reads the system Resources, so the result is the device locale rather than an app-level
     * override. From Android N the first entry of the locale list is used. On any failure it
     * returns Locale.ENGLISH.
     */
    public Locale getSystemLocale(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                return Resources.getSystem().getConfiguration().locale;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return Locale.ENGLISH;
    }

    public void setCacheEncoded(boolean cacheEncoded) {
        this.cacheEncoded = cacheEncoded;
    }

    public void setGuideCallback(PermissionResultCallback guideCallback) {
        this.guideCallback = guideCallback;
    }

    public void setCheckDaily(boolean checkDaily) {
        this.checkDaily = checkDaily;
    }

    /**
     * Cleared before each open so observers don't act on values from the previous attempt.
     */
    public void clearStates() {
        guideShownState.postValue(null);
        permissionTypeState.postValue(null);
    }

    public void openAutoStartPage(Activity activity) {
        // A request code of -1 makes the direct path and the fallback use startActivity instead of
        // startActivityForResult.
        openAutoStartPageFor(activity, -1, false);
    }

    public void openAutoStartPageFor(Activity activity, int requestCode, boolean notRecorded) {
        clearStates();
        openPermissionPage(activity, autoStartIntent, requestCode);
        // Recorded even when no auto-start intent exists and nothing was opened, unless
        // notRecorded is set.
        if (!notRecorded) markAutoStartPermissionApplied(activity);
    }

    public void openProtectPage(Activity activity) {
        openProtectPageFor(activity, -1, false);
    }

    public void openProtectPageFor(Activity activity, int requestCode, boolean notRecorded) {
        clearStates();
        openPermissionPage(activity, protectIntent, requestCode);
        // Same recording rule as the auto-start path.
        if (!notRecorded) markProtectPermissionApplied(activity);
    }

    public boolean isEnglishOnly() {
        return english && TextUtils.equals("en", language);
    }

    public void setEnglishOnly(boolean englishOnly) {
        english = englishOnly;
    }

    private final static List<String> strategyLabels = Arrays.asList("全部下载","只有自启","只有电池优化","电池优化+下载自启","电池优化+直跳自启","关闭");

    /**
     * Returns the strategy for the resolved manufacturer when it reports itself supported on this
     * device. Unknown brands (including "") and unsupported strategies get BasePermissionIntents.
     * A non-default closeLabel skips the supported check and always yields the Oppo strategy.
     */
    public PermissionIntents createManufacturerStrategy(Context context,ConfigResult configParsedResult) {
        PermissionIntents strategy = null;
        if (isValidKey(closeLabel)) {
            return new OppoPermissionIntents(configParsedResult, closeLabel);
        } else {
            log("mManufacture:" + manufacturer);
            switch (manufacturer) {
                case "samsung":
                    strategy = new SamsungPermissionIntents(configParsedResult);
                    break;
                case "xiaomi":
                    strategy = new ProbePermissionIntents(configParsedResult);
                    break;
                case "sony":
                    strategy = new DefaultPermissionIntents(configParsedResult);
                    break;
                case "motorola":
                    strategy = new DualPermissionIntents(configParsedResult);
                    break;
                case "zte":
                    strategy = new AlternatePermissionIntents(configParsedResult);
                    break;
                case "oppo":
                    strategy = new OppoRomPermissionIntents(configParsedResult);
                    break;
                case "meizu":
                    strategy = new MeizuPermissionIntents(configParsedResult);
                    break;
                case "huawei":
                    strategy = new HuaweiPermissionIntents(configParsedResult);
                    break;
                case "vivo":
                    strategy = new VivoPermissionIntents(configParsedResult);
                    break;
                case "nokia":
                    strategy = new TablePermissionIntents(configParsedResult);
                    break;
                case "lenovo":
                    strategy = new LenovoPermissionIntents(configParsedResult);
                    break;
                case "infinix":
                    strategy = new InfinixPermissionIntents(configParsedResult);
                    break;
                default:
                    strategy = null;
                    break;
            }
        }

        if (strategy != null && strategy.isSupported(context)) {
            return strategy;
        }

        return new BasePermissionIntents(configParsedResult);
    }

    public PermissionListener getPermissionListener() {
        return permissionListener;
    }

    /**
     * Reads preferences once and then serves the cached value. saveLastCheckTime keeps the cache
     * and the stored value in step.
     */
    public long getLastCheckTime(Context context) {
        if (lastCheckTime == null) {
            lastCheckTime = PermissionPrefs.getInstance().getLong2(context, "last_check_time");
        }
        return lastCheckTime;
    }

    public void saveLastCheckTime(Context context, long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
        PermissionPrefs.getInstance().putLong(context, "last_check_time", lastCheckTime);
    }

    /**
     * True when any server response has been cached, in either encoding.
     */
    public boolean hasPermissionCache(Context context) {
        return !TextUtils.isEmpty(PermissionPrefs.getInstance().getString2(context, "sp_permission_data"));
    }

    /**
     * Stores the current language whenever it differs, so a second call with the same locale
     * returns false.
     */
    public boolean isLanguageChanged(Context context) {
        String osString2 = PermissionPrefs.getInstance().getString2(context, "LangOs");
        String currentLanguage = getLanguage(context);
        boolean huLangOsChanged = !TextUtils.equals(osString2, currentLanguage);
        if (huLangOsChanged) {
            PermissionPrefs.getInstance().putString(context, "LangOs", currentLanguage);
        }
        return huLangOsChanged;
    }

    /**
     * Folds sub-brands into the family whose strategy handles them. Some brands are matched
     * exactly and others by substring. For example, "redmi" becomes "xiaomi" and "hmd global"
     * becomes "nokia"; anything unmatched passes through unchanged.
     */
    public String resolveMasterManufacturer() {
        String origin_manufacture = getManufacturer();
        log("origin_manufacture:" + origin_manufacture);
        if (TextUtils.equals("realme", origin_manufacture)
                || TextUtils.equals("oneplus", origin_manufacture)) {
            origin_manufacture = "oppo";
        } else if (TextUtils.equals("blackshark", origin_manufacture)
                || TextUtils.equals("poco", origin_manufacture)
                || TextUtils.equals("redmi", origin_manufacture)) {
            origin_manufacture = "xiaomi";
        } else if (origin_manufacture.contains("hmd")) {//hmd nokia
            origin_manufacture = "nokia";
        } else if (origin_manufacture.contains("infinix")
                || origin_manufacture.contains("tecno")
                || origin_manufacture.contains("itel")) {
            origin_manufacture = "infinix";
        } else if (TextUtils.equals("honor", origin_manufacture)) {//honor huawei合并
            origin_manufacture = "huawei";
        }
        log("master_manufacture:" + origin_manufacture);
        return origin_manufacture;
    }

    public String getManufacturer() {
        String brand = Build.MANUFACTURER;
        // Falls back to Build.BRAND when the manufacturer is reported as "unknown".
        if ("unknown".equals(brand)) {
            brand = Build.BRAND;
        }
        if (isValidKey(closeLabel)) {
            brand = "oppo";
        }
        // Lowercased with an English locale so case mapping is the same on every device language;
        // the result is never null.
        return TextUtils.isEmpty(brand) ? "" : brand.toLowerCase(Locale.ENGLISH);
    }

    public String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A label resource id of 0 means the label is stored as plain text in nonLocalizedLabel.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Does blocking network I/O and is reached from the worker thread in checkPermissionInternal.
     * The response is decoded before parsing, but the undecoded response is what gets cached, so
     * loadPermissionData must decode it again after unwrapping Base64.
     */
    public void checkPermissionOnline(Context context, String lang) {
        log("checkPermissionOnline");
        language = lang;
        String pkgName = TextUtils.isEmpty(customPackageName) ? context.getPackageName() : customPackageName;
        PermissionRequest request = new PermissionRequest(context, pkgName, getAppName(context), language);
        String response = NetworkClient.fetchConfig(context, request);
        ConfigResult configParsedResult = ConfigParser.parseResponse(context, decodeIfNeeded(response));
        // Only status 200 counts as success. On failure the check time is not saved, so the next
        // initPermission tries again.
        if (configParsedResult.statusCode == 200) {
            log("checkPermissionOnline success");
            if (cacheEncoded) {
                try {
                    response = Base64.encodeToString(response.getBytes(), Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PermissionPrefs.getInstance().putString(context, "sp_permission_data", response);
            saveLastCheckTime(context, System.currentTimeMillis());
            onlineCheckResult.postValue(true);
            // The fresh config replaces the intents built from cache or assets moments earlier.
            applyConfig(context, configParsedResult);
        } else {
            log("checkPermissionOnline fail");
            onlineCheckResult.postValue(false);
        }
    }

    public void markAutoStartPermissionApplied(Context context) {
        PermissionPrefs.getInstance().putBoolean(context, "has_apply_auto_permission", true);
    }

    public void markProtectPermissionApplied(Context context) {
        PermissionPrefs.getInstance().putBoolean(context, "has_apply_protect_permission", true);
    }

    public boolean isHuawei() {
        return TextUtils.equals("huawei", manufacturer);
    }

    public boolean isVivo() {
        return TextUtils.equals("vivo", manufacturer);
    }

    public String getDefaultLauncherPackage(Context context) {
        try {
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            final ResolveInfo res = context.getApplicationContext().getPackageManager().resolveActivity(intent, 0);
            // When no default home app is set, the resolver chooser in package "android" is
            // returned, and that is reported as null.
            if (res.activityInfo == null || res.activityInfo.packageName.equals("android")) {
                return null;
            } else {
                return res.activityInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public void log(String message) {
        if (logListener != null) {
            logListener.logMessage(message);
        }
    }

    public void loadPermissionData(Context context) {
        String responseInCache = PermissionPrefs.getInstance().getString2(context, "sp_permission_data");
        try {
            // A value that isn't valid Base64 becomes null and falls through to the assets.
            if (cacheEncoded) responseInCache = new String(Base64.decode(responseInCache, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            responseInCache = null;
        }
        ConfigResult configParsedResult;
        // Cached data is a full server response parsed by ConfigParser. Assets hold a
        // per-manufacturer map handled by parseConfig. With forceAssets, the plain permission.json
        // is read without the decoder.
        if (TextUtils.isEmpty(responseInCache) || forceAssets) {
            log("responseInCache is null, init form assets");
            responseInCache = forceAssets
                    ? PermissionConfig.getInstance().readAsset(context, "permission.json")
                    : loadAssetConfig(context, "permission");
            configParsedResult = parseConfig(context, responseInCache);
        } else {
            log("responseInCache not null, init form cache");
            configParsedResult = ConfigParser.parseResponse(context, decodeIfNeeded(responseInCache));
        }
        applyConfig(context, configParsedResult);
    }
    /**
     * Returns "" when no decoder is set or the asset is missing or empty.
     */
    public String loadAssetConfig(Context context, String fileName) {
        if (stringDecoder != null) {
            String ymal = PermissionConfig.getInstance().readAsset(context, fileName);
            if (!TextUtils.isEmpty(ymal)) return stringDecoder.decode(ymal);
        }
        return "";
    }

    public String decodeIfNeeded(String data) {
        if (stringDecoder != null) {
            data = stringDecoder.decode(data);
        }
        return data;
    }

    /**
     * Returns true only for the Huawei and vivo branches of permission type 2, even when their
     * intent can't be resolved and nothing starts. Permission type 3 opens the usage-access page
     * but still returns false. Other types, or any exception, return false without opening
     * anything.
     */
    public boolean fallbackToSettings(Activity activity, IntentResult result, int requestCode) {
        try {
            IntentResult fallbackResult;
            Intent fallBackIntent;
            switch (result.permissionType) {
                case 2:
                    if (getInstance().isHuawei()) {
                        fallBackIntent = new Intent();
                        fallBackIntent.setClassName("com.android.settings", "com.android.settings.Settings$AppAndNotificationDashboardActivity");
                        if (NetworkUtils.canResolveIntent(activity, fallBackIntent)) {
                            if (requestCode != -1) {
                                activity.startActivityForResult(fallBackIntent, requestCode);
                            } else {
                                activity.startActivity(fallBackIntent);
                            }
                        }
                        return true;
                    } else if (getInstance().isVivo()) {
                        fallBackIntent = new Intent();
                        fallBackIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                        fallBackIntent.putExtra("packagename", activity.getApplication().getPackageName());
                        if (NetworkUtils.canResolveIntent(activity, fallBackIntent)) {
                            if (requestCode != -1) {
                                activity.startActivityForResult(fallBackIntent, requestCode);
                            } else {
                                activity.startActivity(fallBackIntent);
                            }
                        }
                        return true;
                    }
                    break;
                case 3:
                    // Built from a config-less BasePermissionIntents, so it doesn't depend on the
                    // applied config.
                    fallbackResult = new BasePermissionIntents().getUsageAccessResult(activity);
                    if (NetworkUtils.canResolveIntent(activity, fallbackResult.intent)) {
                        if (requestCode != -1) {
                            activity.startActivityForResult(fallbackResult.intent, requestCode);
                        } else {
                            activity.startActivity(fallbackResult.intent);
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the section for the first top-level key that matches the resolved manufacturer,
     * ignoring case. For example, key "Xiaomi" matches a "redmi" device, which resolves to
     * "xiaomi". Bad JSON or no matching key gives an empty ConfigResult.
     */
    public ConfigResult parseConfig(Context context, String configJson) {
        ConfigResult configResult = new ConfigResult();
        try {
            JSONObject allConfigs = new JSONObject(configJson);
            Iterator<String> it = allConfigs.keys();
            String brand = getInstance().resolveMasterManufacturer().toLowerCase();
            log("MasterManufacture:" + brand);
            while (it.hasNext()) {
                String key = it.next();
                if (TextUtils.equals(key.toLowerCase(), brand)) {
                    JSONObject value = allConfigs.getJSONObject(key);
                    ConfigParser.parseInto(context, configResult, value);
                    return configResult;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configResult;
    }

    public void setForceAssets(boolean forceFromAssets) {
        forceAssets = forceFromAssets;
    }

    /**
     * A language change is passed as the OS-change flag, which bypasses the "already initialized"
     * and same-day skips and forces a fresh online fetch.
     */
    public void initPermissionOnLanguageChange(Context context, String language, PermissionResultCallback callback) {
        boolean languageChanged = isLanguageChanged(context);
        log("initPermission, isLongOsChanged:" + languageChanged);
        initPermission(context, language, languageChanged, callback);
    }
}
