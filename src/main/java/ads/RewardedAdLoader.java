package ads;

import android.app.Activity;

import check.DeviceCheck;
import app.device.VolumeController;
import log.Logger;
import mediation.AdController;
import mediation.AdLoaderRunner;
import model.AdConfig;
import model.AdError2;
import model.AdInfo;
import model.AdItem;
import app.resource.StringDecoder;

/**
 * 全屏广告加载器，加载完成后通过 show 展示。
 */
public class RewardedAdLoader extends AdLoaderRunner {

    private static final String TAG = StringDecoder.decode("", "");

    yd.d_2 rewardedAd;
    String slotId;
    AdConfig adSource;
    boolean rewardReady = false;

    @Override
    public void destroy(Activity activity) {
        synchronized (this) {
            try {
                if (rewardedAd != null) {
                    rewardedAd.m(null);
                    rewardedAd.c();
                    rewardedAd = null;
                }
                Logger.getInstance().log(activity, StringDecoder.decode("", ""));
            } catch (Throwable tr) {
                Logger.getInstance().logError(activity, tr);
            }
        }
    }

    @Override
    public String getCacheKey() {
        return StringDecoder.decode("", "") + formatId(slotId);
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
        if (DeviceCheck.isEnabledOnDevice(activity)) {
            listener.onAdLoadFailed(activity, new AdError2(StringDecoder.decode("", "")));
            return;
        }
        AdRegistry.init(activity);
        this.adSource = adSource.getConfig();
        synchronized (this) {
            rewardReady = false;
        }
        try {
            slotId = this.adSource.getId();
            rewardedAd = new yd.d_2(Integer.parseInt(this.adSource.getId()), activity.getApplicationContext());
            rewardedAd.m(new yd.d_2.b_2() {
                @Override
                public void onLoad(yd.d_2 ad) {
                    if (listener != null) {
                        rewardReady = true;
                        listener.onAdLoaded(activity, null, getAdInfo());
                    }
                    Logger.getInstance().log(activity, StringDecoder.decode("", ""));
                }

                @Override
                public void onDisplay(yd.d_2 ad) {
                    Logger.getInstance().log(activity, StringDecoder.decode("", ""));
                    if (listener != null) {
                        listener.onAdShown(activity);
                    }
                }

                @Override
                public void onClick(yd.d_2 ad) {
                    if (listener != null) {
                        listener.onAdClicked(activity, getAdInfo());
                    }
                    Logger.getInstance().log(activity, StringDecoder.decode("", ""));
                }

                @Override
                public void onVideoCompleted(yd.d_2 ad) {
                    Logger.getInstance().log(activity, StringDecoder.decode("", ""));
                }

                @Override
                public void onDismiss(yd.d_2 ad) {
                    VolumeController.getInstance().restoreVolume(activity);
                    if (listener != null) {
                        listener.onAdClosed(activity);
                    }
                    Logger.getInstance().log(activity, StringDecoder.decode("", ""));
                }

                @Override
                public void onNoAd(be.c_2 error, yd.d_2 ad) {
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, new AdError2(StringDecoder.decode("", "") + error.a() + " " + error.getMessage()));
                    }
                    Logger.getInstance().log(activity, StringDecoder.decode("", "") + error.a() + " " + error.getMessage());
                }
            });
            rewardedAd.g();
        } catch (Throwable tr) {
            listener.onAdLoadFailed(activity, new AdError2(StringDecoder.decode("", "")));
            Logger.getInstance().logError(activity, tr);
        }
    }

    @Override
    public boolean isReady() {
        synchronized (this) {
            return rewardedAd != null && rewardReady;
        }
    }

    @Override
    public void show(Activity activity, LoadCallback callback) {
        boolean res = false;
        synchronized (this) {
            try {
                if (rewardedAd != null && rewardReady) {
                    VolumeController.getInstance().lowerVolume(activity);
                    rewardedAd.j();
                    rewardReady = false;
                    res = true;
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
                VolumeController.getInstance().restoreVolume(activity);
            }
            if (callback != null) {
                callback.onResult(res);
            }
        }
    }

    public AdInfo getAdInfo() {
        return new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), slotId, null);
    }
}
