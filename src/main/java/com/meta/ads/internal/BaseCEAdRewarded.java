/*
 * Loads and shows a rewarded ad for the mediation layer. loadRewardedAd builds an ad unit id by
 * prefixing the server "parameter" with "ca-app-pub-" and loads a RewardedAd. On success it stores
 * the ad, reports this object through onSuccess and keeps the callback that call returns. A
 * FullScreenContentCallback then maps show-time events onto that callback. showAd must come after
 * a successful load and be given an Activity; it displays the stored ad and forwards any earned
 * reward. Both fields are written only on the load path and are read by showAd and the event
 * handlers.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public abstract class BaseCEAdRewarded extends BaseCEAdapter implements MediationRewardedAd {
    /**
     * Null until onAdLoaded runs; while it is null, showAd takes the failure branch instead of
     * showing anything.
     */
    private RewardedAd rewardedAd;
    /**
     * Holds the value returned by callback.onSuccess. Every forwarding call checks it for null, so
     * events that arrive before success are only logged.
     */
    private MediationRewardedAdCallback mediationRewardedAdCallback;

    @Override
    public void loadRewardedAd(final MediationRewardedAdConfiguration adConfiguration, final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        final Context context = adConfiguration.getContext();
        try {
            Bundle bundle = adConfiguration.d();
            // A missing key gives null, which the same emptiness check rejects as it does an empty
            // string.
            String serverParameter = bundle.getString("parameter");
            if (TextUtils.isEmpty(serverParameter)) {
                callback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, getTag() + ": Invalid serverParameter", getTag()));
                return;
            }
            // For example, "9876/5432" becomes "ca-app-pub-9876/5432".
            String adUnitId = "ca-app-pub-" + serverParameter;
            Logger.getInstance().log(context, getTag() + ":load " + adUnitId);
            RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    super.onAdLoaded(rewardedAd);
                    Logger.getInstance().log(context, getTag() + ":onAdLoaded");
                    // The outer-class qualifier is needed because the parameter of the same name
                    // shadows the field.
                    BaseCEAdRewarded.this.rewardedAd = rewardedAd;
                    // The ad is stored first, so the object passed to onSuccess already holds the
                    // ad that showAd will display.
                    mediationRewardedAdCallback = callback.onSuccess(BaseCEAdRewarded.this);
                    // This is attached after onSuccess, so the mediation callback is already set
                    // by the time any show event can fire.
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Logger.getInstance().log(context, getTag() + ":onAdClicked");
                            if (mediationRewardedAdCallback != null) {
                                mediationRewardedAdCallback.reportAdClicked();
                            }
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Logger.getInstance().log(context, getTag() + ":onAdDismissedFullScreenContent");
                            if (mediationRewardedAdCallback != null) {
                                // A dismissal is always reported as video complete and then
                                // closed, in that order, regardless of how much of the ad was
                                // watched.
                                mediationRewardedAdCallback.onVideoComplete();
                                mediationRewardedAdCallback.onAdClosed();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            Logger.getInstance().log(context, getTag() + ":onAdFailedToShowFullScreenContent");
                            if (mediationRewardedAdCallback != null) {
                                mediationRewardedAdCallback.onAdFailedToShow(adError);
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            Logger.getInstance().log(context, getTag() + ":onAdImpression");
                            if (mediationRewardedAdCallback != null) {
                                mediationRewardedAdCallback.reportAdImpression();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            Logger.getInstance().log(context, getTag() + ":onAdShowedFullScreenContent");
                            if (mediationRewardedAdCallback != null) {
                                mediationRewardedAdCallback.onAdOpened();
                                // Opened is reported before video start, the reverse of the
                                // complete-then-closed order used on dismissal.
                                mediationRewardedAdCallback.onVideoStart();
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
            // Any Throwable raised while reading the parameter or starting the load becomes an
            // invalid-request failure that carries the exception message.
            Logger.getInstance().log(context, getTag() + ":load error:" + e.getMessage());
            callback.onFailure(new AdError(AdRequest.ERROR_CODE_INVALID_REQUEST, getTag() + ":load error:" + e.getMessage(), getTag()));
        }
    }

    @Override
    public void showAd(Context context) {
        Logger.getInstance().log(context, getTag() + ":showAd");
        // Showing requires an Activity. Any other context, including null, fails here without
        // touching the stored ad.
        if (!(context instanceof Activity)) {
            if (mediationRewardedAdCallback != null) {
                mediationRewardedAdCallback.onAdFailedToShow(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, getTag() + ": context is not activity", getTag()));
            }
            return;
        }
        if (rewardedAd != null) {
            // The earned RewardItem is passed unchanged to the mediation callback, but only if
            // that callback has been set.
            rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (mediationRewardedAdCallback != null) {
                        mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                    }
                }
            });
        } else {
            // Reached when no ad has been stored by a successful load.
            if (mediationRewardedAdCallback != null) {
                mediationRewardedAdCallback.onAdFailedToShow(new AdError(9, getTag() + ": rewardedAd = null", getTag()));
            }
        }
    }
}
