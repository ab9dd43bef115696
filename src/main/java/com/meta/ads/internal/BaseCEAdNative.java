/*
 * Loads one native ad for the mediation layer. The server-supplied "parameter" string is prefixed
 * with "ca-app-pub-" to form an ad unit id, and an AdLoader requests a single native ad with it.
 * onNativeAdLoaded wraps the ad in a NativeAdWrapper, hands it to onSuccess and keeps the callback
 * that call returns. Click, impression, open and close events are forwarded to that stored
 * callback only once it exists, so events that arrive earlier are only logged. An empty parameter,
 * a load failure and any thrown exception all end in callback.onFailure.
 */
package com.meta.ads.internal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import log.Logger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

public abstract class BaseCEAdNative extends BaseCEAdapter {
    /**
     * Set only in onNativeAdLoaded and null until then, which is why each forwarding listener
     * method checks it before use.
     */
    private MediationNativeAdCallback mediationNativeAdCallback;

    @Override
    public void loadNativeAd(final MediationNativeAdConfiguration adConfiguration, final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback) {
        final Context context = adConfiguration.getContext();
        try {
            // A bundle without the "parameter" key yields null here, and the emptiness check below
            // rejects that the same way as an empty string.
            Bundle bundle = adConfiguration.d();
            String serverParameter = bundle.getString("parameter");
            // Fails before any loader is built, and returns so that no request is made.
            if (TextUtils.isEmpty(serverParameter)) {
                callback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, getTag() + ": Invalid serverParameter", getTag()));
                return;
            }
            // For example, a parameter of "1234/5678" produces the id "ca-app-pub-1234/5678".
            String adUnitId = "ca-app-pub-" + serverParameter;
            Logger.getInstance().log(context, getTag() + ":load " + adUnitId);
            // The loader is given the application context, while the original context is still
            // used for every log call.
            AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), adUnitId);
            builder.withNativeAdOptions(adConfiguration.getNativeAdOptions());
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Logger.getInstance().log(context, getTag() + ":onAdClicked");
                    if (mediationNativeAdCallback != null) {
                        mediationNativeAdCallback.reportAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Logger.getInstance().log(context, getTag() + ":onAdClosed");
                    if (mediationNativeAdCallback != null) {
                        mediationNativeAdCallback.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Logger.getInstance().log(context, getTag() + ":onAdFailedToLoad");
                    // The SDK error is passed through as it is, without the tag being added to its
                    // message.
                    callback.onFailure(loadAdError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Logger.getInstance().log(context, getTag() + ":onAdImpression");
                    if (mediationNativeAdCallback != null) {
                        mediationNativeAdCallback.reportAdImpression();
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Success is not reported here; it is reported from onNativeAdLoaded, which
                    // receives the ad object that onSuccess needs.
                    super.onAdLoaded();
                    Logger.getInstance().log(context, getTag() + ":onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Logger.getInstance().log(context, getTag() + ":onAdOpened");
                    if (mediationNativeAdCallback != null) {
                        mediationNativeAdCallback.onAdOpened();
                        // An opened ad is also reported as leaving the application
                        mediationNativeAdCallback.onAdLeftApplication();
                    }
                }
            });
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    Logger.getInstance().log(context, getTag() + ":onNativeAdLoaded");
                    NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(context, nativeAd);
                    // Until this assignment runs, the listener above has no callback to report
                    // clicks, impressions, opens or closes to.
                    mediationNativeAdCallback = callback.onSuccess(nativeAdWrapper);
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Throwable e) {
            // The catch takes any Throwable, so an error while building the loader or starting the
            // load becomes an invalid-request failure that carries the exception message.
            Logger.getInstance().log(context, getTag() + ":load error:" + e.getMessage());
            callback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, getTag() + ":load error:" + e.getMessage(), getTag()));
        }
    }
}
