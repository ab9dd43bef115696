package ads;

import android.app.Activity;
import android.content.Context;

import prefs.AppPrefs;
import log.Logger;
import mediation.AdController;
import mediation.BaseAdLoader;
import model.AdConfig;
import model.AdError2;
import model.AdInfo;
import model.AdItem;
import app.resource.StringDecoder;

/**
 * 封装 SDK 广告视图的加载器。
 */
public class InterstitialAdLoader extends BaseAdLoader {

    private static final String TAG = StringDecoder.decode("", "");

    yd.g_2 interstitialAd;
    String slotId;
    AdConfig adSource;

    @Override
    public void destroy(Activity activity) {
        try {
            if (interstitialAd != null) {
                interstitialAd.setListener(null);
                interstitialAd.c();
                interstitialAd = null;
            }
            Logger.getInstance().log(activity.getApplicationContext(), StringDecoder.decode("", ""));
        } catch (Throwable tr) {
            Logger.getInstance().logError(activity.getApplicationContext(), tr);
        }
    }

    @Override
    public String getCacheKey() {
        return StringDecoder.decode("", "") + formatId(slotId);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void load(final Activity activity, AdItem adSource, final AdController.AdLoadListener listener) {
        Logger.getInstance().log(activity, StringDecoder.decode("", ""));
        if (activity == null || adSource == null || adSource.getConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            } else {
                listener.onAdLoadFailed(activity, new AdError2(StringDecoder.decode("", "")));
            }
            return;
        }
        AdRegistry.init(activity);
        this.adSource = adSource.getConfig();
        final Context context = activity.getApplicationContext();
        try {
            slotId = this.adSource.getId();
            interstitialAd = new yd.g_2(activity.getApplicationContext());
            interstitialAd.setRefreshAd(AppPrefs.getBoolean(context, StringDecoder.decode("", ""), true));
            interstitialAd.setSlotId(Integer.parseInt(slotId));
            interstitialAd.setListener(new yd.g_2.b_2() {
                @Override
                public void onLoad(yd.g_2 ad) {
                    if (listener != null) {
                        listener.onAdLoaded(activity, ad, getAdInfo());
                    }
                    Logger.getInstance().log(context, StringDecoder.decode("", ""));
                }

                @Override
                public void onShow(yd.g_2 ad) {
                    if (listener != null) {
                        listener.onAdShown(context);
                    }
                    Logger.getInstance().log(context, StringDecoder.decode("", ""));
                }

                @Override
                public void onNoAd(be.c_2 error, yd.g_2 ad) {
                    if (listener != null) {
                        listener.onAdLoadFailed(context, new AdError2(StringDecoder.decode("", "") + error.a() + " " + error.getMessage()));
                    }
                    Logger.getInstance().log(context, StringDecoder.decode("", "") + error.a() + " " + error.getMessage());
                }

                @Override
                public void onClick(yd.g_2 ad) {
                    if (listener != null) {
                        listener.onAdClicked(context, getAdInfo());
                    }
                    Logger.getInstance().log(context, StringDecoder.decode("", ""));
                }
            });
            interstitialAd.h();
        } catch (Throwable tr) {
            listener.onAdLoadFailed(context, new AdError2(StringDecoder.decode("", "")));
            Logger.getInstance().logError(context, tr);
        }
    }

    public AdInfo getAdInfo() {
        return new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), slotId, null);
    }
}
