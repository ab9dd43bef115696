/*
 * Loads a banner through an AdManagerAdView for the mediation layer and exposes that view through
 * getView. loadBannerAd creates the view with the size the mediation configuration asks for, uses
 * the server "parameter" directly as the ad unit id and starts a load. onAdLoaded reports this
 * object through onSuccess and keeps the callback that call returns. Click, impression, open and
 * close events are forwarded to that callback only once it is set. getView returns the view
 * created by the latest load, or null if no load has run.
 */
package com.meta.ads.internal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import debug.DebugConfig;
import log.Logger;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public abstract class BaseCEAdxBanner extends BaseCEAdapter implements MediationBannerAd {
    /**
     * Assigned in onAdLoaded and null before that, so each forwarding handler checks it to cope
     * with events that arrive early.
     */
    private MediationBannerAdCallback mediationBannerAdCallback;
    /**
     * Replaced with a new view on every loadBannerAd call that gets past the parameter check.
     */
    private AdManagerAdView adView;

    @Override
    public View getView() {
        if(DebugConfig.enabled){
            // This log line is written only when the debug flag is on.
            Log.e("ad_log", "getView"); 
        }
        return adView;
    }

    @Override
    public void loadBannerAd(final MediationBannerAdConfiguration adConfiguration, final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        final Context context = adConfiguration.getContext();
        try {
            Bundle bundle = adConfiguration.d();
            String serverParameter = bundle.getString("parameter");
            // A missing key yields null, which fails here just like an empty string.
            if (TextUtils.isEmpty(serverParameter)) {
                callback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, getTag() + ": Invalid serverParameter", getTag()));
                return;
            }
            Logger.getInstance().log(context, getTag() + ":load");
            adView = new AdManagerAdView(context);
            AdSize adSize = adConfiguration.getAdSize();
            adView.setAdSize(adSize);

            // No prefix is added here, unlike the native and rewarded loaders, so the parameter is
            // used as the complete ad unit id.
            adView.setAdUnitId(serverParameter);
            Logger.getInstance().log(context, getTag() + ":" + adView.getAdUnitId());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Logger.getInstance().log(context, getTag() + ":onAdClicked");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.reportAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Logger.getInstance().log(context, getTag() + ":onAdClosed");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Logger.getInstance().log(context, getTag() + ":onAdFailedToLoad");
                    // The SDK error code is kept, and the adapter tag is added in front of the
                    // message.
                    callback.onFailure(new AdError(loadAdError.getCode(), getTag() + ":" + loadAdError.c(), getTag()));
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Logger.getInstance().log(context, getTag() + ":onAdImpression");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.reportAdImpression();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Logger.getInstance().log(context, getTag() + ":onAdLoaded");
                    // The adapter itself is handed over as the loaded ad, and getView then returns
                    // the view that has just finished loading.
                    mediationBannerAdCallback = callback.onSuccess(BaseCEAdxBanner.this);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Logger.getInstance().log(context, getTag() + ":onAdOpened");
                    if (mediationBannerAdCallback != null) {
                        mediationBannerAdCallback.onAdOpened();
                        // An opened ad is also reported as leaving the application
                        mediationBannerAdCallback.onAdLeftApplication();
                    }
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Throwable e) {
            // Any Throwable, including one thrown while creating or sizing the view, becomes an
            // invalid-request failure with the exception message.
            Logger.getInstance().log(context, getTag() + ":load error:" + e.getMessage());
            callback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, getTag() + ":load error:" + e.getMessage(), getTag()));
        }
    }
}
