package steps.source;

import android.app.Activity;
import android.content.Context;

import admodel.AdItem;
import app.ads.BaseAdManager;
import app.ads.control.LocalizedCounter;
import app.config.AppConstants;
import app.config3.SyncConfigRepository;
import app.forecast.ForecastCards;
import app.resource.StringDecoder;
import app.prefs2.DiagnosticLogger;
import app.prefs2.PrefsHelper;
import app.prefs2.ValueDecoder;

import java.util.ArrayList;

/**
 * 按后台配置的间隔和计数决定是否展示的数据源（单例）。
 *
 * @see #updateCounter(Boolean) 维护连续计数
 * @see BaseAdManager 抽象基类
 */
public class GoogleFitStepSource extends BaseAdManager {

    private static final String tag = StringDecoder.decode("", "");
    private int count;

    private GoogleFitStepSource() {
        this.count = 0;
    }

    public static GoogleFitStepSource getInstance() {
        return InstanceHolder.INSTANCE;
    }

    protected static void logDebug(String message) {
        DiagnosticLogger.getInstance().logError(tag, message);
    }

    @Override
    public ArrayList<AdItem> createAdItems(Context context) {
        String appCode = null;
        if (AppConstants.debug) {
            appCode = ValueDecoder.decode(StringDecoder.decode("", ""));
        }

        return (new ArrayList<>(ForecastCards.buildBackgroundCards(context, appCode, PrefsHelper.supportedDevice)));
    }

    public boolean isReadyToRequest(Activity activity) {
        logDebug(this.getName() + StringDecoder.decode("", ""));

        long lastSyncTime = PrefsHelper.getLastSyncTime(activity);
        long forecastInterval = SyncConfigRepository.INSTANCE.getBackgroundConfig(activity).getMinInterval();

        // 距上次记录的时间未超过配置的间隔时不展示
        if (System.currentTimeMillis() - lastSyncTime <= forecastInterval) {
            logDebug(this.getName() + StringDecoder.decode("", "") + forecastInterval);
            return false;
        }

        if (!LocalizedCounter.canShowLocalized(activity)) {
            return false;
        }

        // 被拦截时清零计数
        boolean isReady = !this.isBlocked(activity);

        if (!isReady && count != 0) {
            this.count = 0;
        }

        return isReady;
    }

    // true 时计数加一，false 时清零，null 时保持不变
    public int updateCounter(Boolean trigger) {
        if (trigger != null) {
            if (trigger) {
                ++this.count;
            } else {
                this.count = 0;
            }
        }

        GoogleFitStepSource.logDebug(StringDecoder.decode("", "") + this.count);
        return this.count;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public long getRefreshInterval(Context context) {
        return SyncConfigRepository.INSTANCE.getBackgroundConfig(context).getInterval();
    }

    @Override
    public boolean isSupported(Context context) {
        SyncConfigRepository repository = SyncConfigRepository.INSTANCE;
        return repository.getBackgroundConfig(context).isEnabled() && !repository.getSyncConfig(context).isEnabled();
    }

    private static class InstanceHolder {
        private static final GoogleFitStepSource INSTANCE = new GoogleFitStepSource();
    }
}
