package ads2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.device.ImageLoader;
import app.device.VolumeController;
import app.resource.StringDecoder;
import log.Logger;
import mediation.AdController;
import mediation.BaseAdLoader;
import model.AdConfig;
import model.AdError2;
import model.AdInfo;
import model.AdItem;
import prefs.AppPrefs;
import sdk.SdkConfig;

public class NativeAdLoader extends BaseAdLoader {
    private static final String keyAdUnitId = StringDecoder.decode("", "");
	public static final String keyLayoutId = StringDecoder.decode("", "");

	public static final String keyContainerLayout = StringDecoder.decode("", "");
    public static final String keyPreload = StringDecoder.decode("", "");
    public static final String keyChoicesPlacement = StringDecoder.decode("", "");
    public static final String keyPlacementTag = StringDecoder.decode("", "");
    public static final String keyFlag = StringDecoder.decode("", "");

    String adUnitId;
    boolean preload;
    String placementTag;
    boolean flag;
    AdController.AdLoadListener callback;
    AdConfig adConfig;
    NativeAd nativeAd;

    int choicesPlacement = NativeAdOptions.ADCHOICES_TOP_RIGHT;
    int layoutId = LayoutIds.layoutPrimary;
    int containerLayoutId = LayoutIds.layoutSecondary;


    @Override
    public void destroy(Activity activity) {
        synchronized (this) {
            try {
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
            } catch (Throwable e) {
                Logger.getInstance().logException(activity, e);
            }
        }
    }

    @Override
    public String getAdName() {
		return StringDecoder.decode("", "") + formatAdUnitId(adUnitId);
    }

    @Override
    public void load(final Activity activity, AdItem adItem, AdController.AdLoadListener listener) {
        Logger.getInstance().log(activity, StringDecoder.decode("", ""));
        if (activity == null || adItem == null || adItem.getAdConfig() == null || listener == null) {
			if (listener == null) {
				throw new IllegalArgumentException(StringDecoder.decode("", ""));
			}
			listener.onAdLoadFailed(activity,
                new AdError2(StringDecoder.decode("", "")));
			return;
		}
		callback = listener;
		adConfig = adItem.getAdConfig();
		if (adConfig.getExtras() != null) {
			preload = adConfig.getExtras().getBoolean(keyPreload);
			choicesPlacement = adConfig.getExtras().getInt(keyChoicesPlacement, NativeAdOptions.ADCHOICES_TOP_RIGHT);
			layoutId = adConfig.getExtras().getInt(keyLayoutId, LayoutIds.layoutPrimary);
			containerLayoutId = adConfig.getExtras().getInt(keyContainerLayout, LayoutIds.layoutSecondary);
			placementTag = adConfig.getExtras().getString(keyPlacementTag, "");
			flag = adConfig.getExtras().getBoolean(keyFlag);
		}
        if (preload) {
            AdAnalytics.enablePreload();
        }
        AdAnalytics.initialize(activity, flag, new UiThreadCallback(this, activity, listener));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Request new ad.
     */
    final void requestAd(final Activity activity, AdConfig adConfig) {
        String adUnitId = "";
        final Context context = activity.getApplicationContext();
        try {
            adUnitId = adConfig.getAdUnitId();
            if (SdkConfig.enabled)
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + adUnitId);
			if (!SdkConfig.isEnabledOnDevice(context)
                && !VolumeController.isMusicPlaying(context)) {
                AdAnalytics.setAppMuted(context, false);
            }
            this.adUnitId = adUnitId;
            AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), adUnitId);
            configureBuilder(activity, builder);
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Logger.getInstance().log(context, StringDecoder.decode("", ""));
                    if (callback != null)
                        callback.onAdClicked(context, buildAdInfo());
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Logger.getInstance().log(context, StringDecoder.decode("", ""));
                }

                @Override
                public void onAdFailedToLoad(final LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Logger.getInstance().log(context,
							StringDecoder.decode("", "") + adError.a()
                            + StringDecoder.decode("", "") + adError.c());
                    if (callback != null) {
                        callback.onAdLoadFailed(context,
								new AdError2(StringDecoder.decode("", "") +
										adError.a() + StringDecoder.decode("", "") + adError.c()));
					}
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (callback != null) {
                        callback.onAdImpression(context);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Logger.getInstance().log(context, StringDecoder.decode("", ""));
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Logger.getInstance().log(context, StringDecoder.decode("", ""));
                }
            });
            NativeAdOptions.Builder nativeAdOptions = new NativeAdOptions.Builder();
            nativeAdOptions.f(false);
            nativeAdOptions.g(false);
            nativeAdOptions.c(choicesPlacement);
            nativeAdOptions.d(2);
            nativeAdOptions.setVideoOptions(new VideoOptions.Builder().build());
            builder.withNativeAdOptions(nativeAdOptions.build());
            AdRequest.Builder builder1 = new AdRequest.Builder();
            AdLoader adLoader = builder.build();
            adLoader.loadAd(builder1.build());
        } catch (Throwable t) {
            if (callback != null)
                callback.onAdLoadFailed(context,
					new AdError2(StringDecoder.decode("", "")));
			Logger.getInstance().logException(context, t);
        }
    }

    public AdInfo buildAdInfo() {
		return new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), adUnitId, null);
    }








    private void configureBuilder(Activity activity, AdLoader.Builder builder) {
        final Context context = activity.getApplicationContext();
        NativeAd.OnNativeAdLoadedListener listener = new NativeLoadedListener(this, context,activity);
        builder.forNativeAd(listener);
    }

    final View buildNativeAdView(final Activity activity, int layoutId, NativeAd nativeAd) {
        synchronized (this) {
            final Context context = activity.getApplicationContext();
            try {
                final View view= LayoutInflater.from(activity).inflate(layoutId, null);
                if (nativeAd == null)
                    return null;
                // Skip ads whose text is filtered.
                if(AppPrefs.isFiltered(context,nativeAd.getHeadline()+" "+nativeAd.getBody()))
                    return null;

                final NativeAdView adView = new NativeAdView(context);
                adView.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adView.setHeadlineView(view.findViewById(MarkerIconFactory.headlineId));
                adView.setBodyView(view.findViewById(MarkerIconFactory.bodyId));
                adView.setCallToActionView(view.findViewById(MarkerIconFactory.callToActionId));
                adView.setIconView(view.findViewById(MarkerIconFactory.iconId));

                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
				((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                NativeAd.Image icon = nativeAd.getIcon();
                if (icon != null) {
                    if (icon.getDrawable() != null) {
                        ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    }
                    else if (nativeAd.getIcon().getUri() != null) {
                        ImageLoader.load(activity,nativeAd.getIcon().getUri().toString(), new ImageLoader.Callback() {
                            @Override
                            public void onLoaded(Bitmap bitmap) {
                                ((ImageView)adView.getIconView()).setImageBitmap(bitmap);
                            }
                            @Override
                            public void onFailed() {
                                ((ImageView) adView.getIconView()).setVisibility(View.GONE);
                            }
                        }, true);
                    } else {
                        ((ImageView) adView.getIconView()).setVisibility(View.GONE);
                    }
                } else {
                    ((ImageView) adView.getIconView()).setVisibility(View.GONE);
                }

                adView.setNativeAd(nativeAd);

				final View containerView = LayoutInflater.from(activity).inflate(containerLayoutId, null);
                LinearLayout linearLayout = (LinearLayout) containerView.findViewById(MarkerIconFactory.containerId);
				linearLayout.addView(adView);
                return containerView;
            } catch (Throwable t) {
                Logger.getInstance().logException(context, t);
                return null;
            }
        }
    }
}
