package steps.source;

import android.app.Activity;
import android.content.Context;

import admodel.AdItem;
import app.ads.BaseAdManager;
import app.ads.control.ReminderConfig;
import app.config.AppConstants;
import app.forecast.ForecastCards;
import app.resource.StringDecoder;
import app.prefs2.DiagnosticLogger;
import app.prefs2.PrefsHelper;
import app.prefs2.ValueDecoder;

import java.util.ArrayList;

/**
 * 始终受支持的展示源（单例）。
 *
 * @see BaseAdManager
 */
public class CounterStepSource extends BaseAdManager {

    private CounterStepSource() {
    }

    private static class InstanceHolder {
        private static final CounterStepSource INSTANCE = new CounterStepSource();
    }

    public static CounterStepSource getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public ArrayList<AdItem> createAdItems(Context context) {
        String appCode = null;
        if (AppConstants.debug) {
            appCode = ValueDecoder.decode(StringDecoder.decode("", ""));
        }

        return (new ArrayList<>(ForecastCards.buildCounterCards(context, appCode, PrefsHelper.supportedDevice)));
    }

    public boolean isReadyToRequest(Activity activity) {
        DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), this.getName() + StringDecoder.decode("", ""));
        return !this.isBlocked(activity);
    }

    @Override
    public String getName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public long getRefreshInterval(Context context) {
        return ReminderConfig.getInstance().getIntervalMillis(context);
    }

    @Override
    public boolean isSupported(Context context) {
        return true;
    }
}
