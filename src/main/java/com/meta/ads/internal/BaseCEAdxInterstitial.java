/*
 * Loads and shows an Ad Manager interstitial for the mediation layer. loadInterstitialAd uses the
 * server "parameter" unchanged as the ad unit id and loads an AdManagerInterstitialAd. On success
 * it stores the ad, reports this object through onSuccess and attaches a FullScreenContentCallback
 * that forwards show-time events to the callback onSuccess returned. showAd, called later with an
 * Activity, displays the stored ad or reports a failure to show. It follows the same
 * load-then-show order and null-guarded forwarding as the rewarded loader, but raises no video or
 * reward events.
 */
package com.meta.ads.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import log.Logger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public abstract class BaseCEAdxInterstitial extends BaseCEAdapter implements MediationInterstitialAd {
    /**
     * Null until a load succeeds; showAd checks it before trying to display anything.
     */
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Holds the value returned by onSuccess. Every use is guarded by a null check, so events that
     * arrive before success are only logged.
     */
    private MediationInterstitialAdCallback mediationInterstitialAdCallback;

    @Override
    public void loadInterstitialAd(final MediationInterstitialAdConfiguration adConfiguration, final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        final Context context = adConfiguration.getContext();
        try {
            Bundle bundle = adConfiguration.d();
            // A missing key gives null, which the emptiness check rejects as it does an empty
            // string.
            String serverParameter = bundle.getString("parameter");
            if (TextUtils.isEmpty(serverParameter)) {
                callback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, getTag() + ": Invalid serverParameter", getTag()));
                return;
            }
            // Used as it is, with no "ca-app-pub-" prefix.
            String adUnitId = serverParameter;
            Logger.getInstance().log(context, getTag() + ":load " + adUnitId);
            // The request is an AdManagerAdRequest, which matches the Ad Manager load method being
            // called.
            AdManagerInterstitialAd.load(context, adUnitId, new AdManagerAdRequest.Builder().build(), new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(AdManagerInterstitialAd ad) {
                    super.onAdLoaded(ad);
                    Logger.getInstance().log(context, getTag() + ":onAdLoaded");
                    // Stored before onSuccess, so the object passed there already holds the ad it
                    // will show.
                    interstitialAd = ad;
                    mediationInterstitialAdCallback = callback.onSuccess(BaseCEAdxInterstitial.this);
                    // Attached after onSuccess, so show events always find the mediation callback
                    // already set.
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Logger.getInstance().log(context, getTag() + ":onAdClicked");
                            if (mediationInterstitialAdCallback != null) {
                                mediationInterstitialAdCallback.reportAdClicked();
                            }
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Logger.getInstance().log(context, getTag() + ":onAdDismissedFullScreenContent");
                            if (mediationInterstitialAdCallback != null) {
                                // A dismissal is reported only as closed, with no video-complete
                                // call before it.
                                mediationInterstitialAdCallback.onAdClosed();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            Logger.getInstance().log(context, getTag() + ":onAdFailedToShowFullScreenContent");
                            if (mediationInterstitialAdCallback != null) {
                                mediationInterstitialAdCallback.onAdFailedToShow(adError);
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            Logger.getInstance().log(context, getTag() + ":onAdImpression");
                            if (mediationInterstitialAdCallback != null) {
                                mediationInterstitialAdCallback.reportAdImpression();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            Logger.getInstance().log(context, getTag() + ":onAdShowedFullScreenContent");
                            if (mediationInterstitialAdCallback != null) {
                                // Only opened is reported here; nothing in this loader reports a
                                // video start.
                                mediationInterstitialAdCallback.onAdOpened();
                            }
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Logger.getInstance().log(context, getTag() + ":onAdFailedToLoad");
                    // The SDK error code is kept, and the adapter tag is added in front of the
                    // message.
                    callback.onFailure(new AdError(loadAdError.getCode(), getTag() + ":" + loadAdError.c(), getTag()));
                }
            });
        } catch (Throwable e) {
            // Any Throwable thrown while reading the parameter or starting the load becomes an
            // invalid-request failure that carries the exception message.
            Logger.getInstance().log(context, getTag() + ":load error:" + e.getMessage());
            callback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, getTag() + ":load error:" + e.getMessage(), getTag()));
        }
    }

    @Override
    public void showAd(Context context) {
        Logger.getInstance().log(context, getTag() + ":showAd");
        // Showing requires an Activity. Any other context, including null, is reported as a
        // failure to show.
        if (!(context instanceof Activity)) {
            if (mediationInterstitialAdCallback != null) {
                mediationInterstitialAdCallback.onAdFailedToShow(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, getTag() + ": context is not activity", getTag()));
            }
            return;
        }
        if (interstitialAd != null) {
            // No listener is passed to show, so every later event arrives through the content
            // callback that was attached at load time.
            interstitialAd.show((Activity) context);
        } else {
            if (mediationInterstitialAdCallback != null) {
                // Reached when no ad has been stored by a successful load.
                mediationInterstitialAdCallback.onAdFailedToShow(new AdError(9, getTag() + ": interstitialAd = null", getTag()));
            }
        }
    }
}
