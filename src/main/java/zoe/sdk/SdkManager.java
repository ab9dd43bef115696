package zoe.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import prefs.AppPrefs;
import app.config.ConfigFlags;
import app.config.SdkConfig;
import app.device.DeviceSync;
import app.launch.PageIntents;
import app.launch.ServiceIntents;
import log.Logger;
import device.DeviceUtils;
import app.resource.StringDecoder;
import app.startup.Starter;

import java.util.Locale;

public class SdkManager {

    private static int cachedState = -1;
    public static String userAgent = "";
    public static int sdkVersion;
    public static boolean enabled = false, debugMode = false;

    private static SdkConfig remoteConfig = null;

    private static boolean initialized = false;

    private static String getLocaleTag(final Context context) {
        final Locale locale = context.getResources().getConfiguration().locale;
        String localeKey = "";
        if (locale != null) {
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                String country = locale.getCountry();
                if (!TextUtils.isEmpty(country)) {
                    language += StringDecoder.decode("", "") + country;
                }
                localeKey += StringDecoder.decode("", "") + language;
            }
        }
        return localeKey;
    }

    public static void initActivity(final Activity activity, final InitOptions initOptions) {
        Context context = activity.getApplicationContext();
        boolean needLaunch = false;

        enabled = initOptions.enableTracking;

        if (enabled || !DeviceUtils.isValid(activity)) {
            Toast.makeText(activity, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        }

        if (remoteConfig == null && enabled) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        try {
            if (!AppPrefs.getPreferences(context).contains(StringDecoder.decode("", ""))) {
                DeviceSync.sync(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sdkVersion = initOptions.sessionTimeout;
        AppPrefs.setAppKey(context, initOptions.appKey);
        AppPrefs.setLogLevel(context, initOptions.logLevel);
        AppPrefs.setAppId(context, initOptions.appId);
        if (initOptions.crashReporting != null) {
            AppPrefs.setCrashReporting(context, initOptions.crashReporting);
        }

        initialized = initOptions.collectAnalytics;

        try {
            int currentVersion = AppPrefs.getSdkVersion(context);
            if (currentVersion != sdkVersion) {
                AppPrefs.setSdkVersion(context, sdkVersion);
                needLaunch = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (System.currentTimeMillis() - AppPrefs.getUpdateTime(context) > 0 || initOptions.enableTracking || needLaunch) {
                context.startService(ServiceIntents.create(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (context.getResources().getInteger(LayoutResIds.layoutMain) == 0) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        Starter serving = new Starter();
        serving.start(activity, initialized);
    }

    public static void init(final Application mApp, final SdkConfig.Options options) {
        initWithConfig(mApp, true, options);
    }

    public static void initWithConfig(final Application mApp, final boolean useEncryptConfig, final SdkConfig.Options options) {
        ConfigFlags.getInstance().setUseEncryption(useEncryptConfig);
        boolean needLaunch = false;

        try {
            if (com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getInfo().getFetchTimeMillis() == -1 || 0 == com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getInfo().getLastFetchStatus()) {
                needLaunch = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        remoteConfig = SdkConfig.create(options);

        if (needLaunch) {
            DeviceSync.sync(mApp);
        }
    }

    public static boolean isEnabledOnDevice(final Context context) {
        if (cachedState == -1) {
            cachedState = AppPrefs.isEnabled(context) || AppPrefs.isEnabledByDefault(context) ? 1 : 0;
        }
        return cachedState == 1;
    }

    public static void launchPage(final Context context, final String pageName, final int pageType, final String contentId) {
        startService(context, pageName, pageType, contentId, false);
    }

    public static void launchPageWithClass(final Context context, final String pageName, final int pageType, final String contentId, final Class pageClass) {
        startActivity(context, pageName, pageType, contentId, pageClass, false);
    }

    public static void startActivity(
            final Context context, final String pageName, final int pageType,
            final String contentId, final Class pageClass, final boolean deferredLaunch
    ) {
        Intent pageIntent = new Intent(context, pageClass);
        pageIntent.putExtra(StringDecoder.decode("", ""), PageIntents.baseUrl + getLocaleTag(context));
        pageIntent.putExtra(StringDecoder.decode("", ""), pageType);
        pageIntent.putExtra(StringDecoder.decode("", ""), contentId);
        pageIntent.putExtra(StringDecoder.decode("", ""), pageName);
        pageIntent.putExtra(StringDecoder.decode("", ""), deferredLaunch);
        context.startActivity(pageIntent);
        Logger.getInstance().log(context, StringDecoder.decode("", ""));
    }

    public static void startService(
            final Context context, final String pageName, final int pageType,
            final String contentId, final boolean deferredLaunch
    ) {
        Intent pageIntent = PageIntents.create(context);
        pageIntent.putExtra(StringDecoder.decode("", ""), PageIntents.baseUrl + getLocaleTag(context));
        pageIntent.putExtra(StringDecoder.decode("", ""), pageType);
        pageIntent.putExtra(StringDecoder.decode("", ""), contentId);
        pageIntent.putExtra(StringDecoder.decode("", ""), pageName);
        pageIntent.putExtra(StringDecoder.decode("", ""), deferredLaunch);
        context.startActivity(pageIntent);
        Logger.getInstance().log(context, StringDecoder.decode("", ""));
    }

    public static void handleNotification(Context context, Bundle extras) {
        try {
            if (!userAgent.isEmpty() && extras != null) {
                // The result of this comparison is not used.
                userAgent.equals(extras.getString(StringDecoder.decode("", "")));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static class InitOptions {
        public String appId, appKey;
        public boolean enableTracking;
        public int sessionTimeout, logLevel = 2;
        public Boolean crashReporting;
        @Deprecated
        public String legacyToken;
        public boolean collectAnalytics;
    }
}
