package steps.source;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import addelegate.AdDelegate;
import admodel.AdItem;
import app.ads.BaseAdManager;
import app.ads.control.DailyLimitChecker;
import app.ads.control.LocalizedLimitChecker;
import app.config.AppConstants;
import app.config3.SyncConfigRepository;
import app.forecast.ForecastCards;
import app.resource.StringDecoder;
import app.prefs2.DiagnosticLogger;
import app.prefs2.PrefsHelper;
import app.prefs2.ValueDecoder;
import prefs.PreferenceStore;

import steptracker.healthandfitness.walkingtracker.pedometer.SplashActivity;

import java.util.ArrayList;

/**
 * 按配置在三种展示模式之间选择的数据源（单例）。
 *
 * <p>模式取值：
 * <ol>
 *   <li><b>3</b> — {@link #shouldUseFitMode(Context)} 成立时使用</li>
 *   <li><b>1</b> — 本地化限制检查器处于启用状态时使用</li>
 *   <li><b>2</b> — 每日限制检查器处于启用状态时使用</li>
 * </ol>
 *
 * <p>单例通过静态内部类 {@link InstanceHolder} 延迟初始化。
 */
public class PedometerStepSource extends BaseAdManager {

    private static final String tag =
            StringDecoder.decode("", "");

    private PedometerStepSource() {
    }

    private void logRecords(AdDelegate items, String prefix) {
        try {
            for (int i = 0; i < items.size(); ++i) {
                AdItem item = items.get(i);
                String itemType = item.getType();
                String id = item.getId();
                String name = item.getInfo().getName();
                String logContent = prefix + StringDecoder.decode("", "") + id + StringDecoder.decode("", "") + itemType + StringDecoder.decode("", "") + name;
                logDebug(logContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PedometerStepSource getInstance() {
        return PedometerStepSource.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final PedometerStepSource INSTANCE = new PedometerStepSource();
    }

    private String getModeName() {
        return displayMode == 1 ? StringDecoder.decode("", "") : (displayMode == 3 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
    }

    protected static void logDebug(String message) {
        DiagnosticLogger.getInstance().logError(tag, message);
    }

    @Override
    public ArrayList<AdItem> createAdItems(Context context) {
        Context applicationContext = context.getApplicationContext();
        AdDelegate adItems = new AdDelegate();
        String decodedAppCode = null;
        if (shouldUseFitMode(context)) {
            displayMode = 3;
            if (PrefsHelper.isDebugEnabled()) {
                String storedAppCode = PreferenceStore.INSTANCE.getString(context, StringDecoder.decode("", ""), "");
                if (!TextUtils.isEmpty(storedAppCode)) {
                    decodedAppCode = storedAppCode;
                }
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + decodedAppCode);
            }

            adItems.addAll(ForecastCards.buildFitCards(applicationContext, decodedAppCode));
            this.logRecords(adItems, StringDecoder.decode("", ""));
        } else if (isGoogleFitEnabled(context)) {
            displayMode = 1;
            String appCode = decodedAppCode;
            if (AppConstants.debug) {
                appCode = ValueDecoder.decode(StringDecoder.decode("", ""));
            }

            adItems.addAll(ForecastCards.buildLocalizedCards(applicationContext, appCode, PrefsHelper.supportedDevice));
            this.logRecords(adItems, StringDecoder.decode("", ""));
        } else if (isDailyMode(applicationContext)) {
            displayMode = 2;
            String appCode = decodedAppCode;
            if (AppConstants.debug) {
                appCode = ValueDecoder.decode(StringDecoder.decode("", ""));
            }

            adItems.addAll(ForecastCards.buildDailyCards(applicationContext, appCode, PrefsHelper.supportedDevice));
            this.logRecords(adItems, StringDecoder.decode("", ""));
        }

        logDebug(StringDecoder.decode("", "") + getModeName());
        return adItems;
    }

    public boolean checkAvailability(Activity activity, boolean cooldown) {
        DiagnosticLogger.getInstance().logError(tag, getName() + StringDecoder.decode("", ""));
        if (cooldown) {
            logDebug(StringDecoder.decode("", ""));
            return true;
        } else if (isGoogleFitEnabled(activity) && !LocalizedLimitChecker.canShowLocalized(activity)) {
            logDebug(StringDecoder.decode("", ""));
            return false;
        } else if (isDailyMode(activity) && !DailyLimitChecker.canShowToday(activity)) {
            logDebug(StringDecoder.decode("", ""));
            return false;
        } else if (!isGoogleFitEnabled(activity) && !isDailyMode(activity)) {
            logDebug(StringDecoder.decode("", ""));
            return false;
        } else if (this.isBlocked(activity)) {
            logDebug(StringDecoder.decode("", ""));
            return false;
        } else {
            return true;
        }
    }

    public boolean isAvailable(Context context) {
        if (SplashActivity.forceShow) {
            return true;
        } else if (isGoogleFitEnabled(context)) {
            return LocalizedLimitChecker.canShowLocalized(context);
        } else if (this.isDailyMode(context)) {
            return DailyLimitChecker.canShowToday(context);
        } else {
            return false;
        }
    }

    public boolean isFitMode() {
        return displayMode == 3;
    }

    public boolean isGoogleFitEnabled(Context context) {
        return SyncConfigRepository.INSTANCE.getSyncConfig(context).isEnabled();
    }

    public boolean isDailyMode(Context context) {
        SyncConfigRepository repository = SyncConfigRepository.INSTANCE;
        return !repository.getSyncConfig(context).isEnabled() && repository.getCoreConfig(context).isEnabled();
    }

    public long getInterval(Context context, boolean requestNews) {
        if (requestNews) {
            return LocalizedLimitChecker.LocalizedGuard.getDelayMillis(context);
        } else {
            return this.isGoogleFitEnabled(context) ? LocalizedLimitChecker.getLocalizedLimit(context) : DailyLimitChecker.getDailyUsage(context);
        }
    }

    @Override
    public String getName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public long getRefreshInterval(Context context) {
        // 模式 3 下固定为 30 分钟
        return adRequester != null && adRequester.isLoaded() ? (displayMode == 3 ? 1800000L : (isGoogleFitEnabled(context) ? LocalizedLimitChecker.getLocalizedBudget(context) : DailyLimitChecker.getDailyBudget(context))) : (isGoogleFitEnabled(context) ? LocalizedLimitChecker.getLocalizedBudget(context) : DailyLimitChecker.getDailyBudget(context));
    }

    @Override
    public boolean isSupported(Context context) {
        return isGoogleFitEnabled(context) || isDailyMode(context) || SplashActivity.forceShow;
    }

    @Override
    public void reset() {
        super.reset();
        displayMode = 1;
    }
}
