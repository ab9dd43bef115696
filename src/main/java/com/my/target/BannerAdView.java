/*
 * Declares the contract for a banner ad view. Callers drive it through playback calls and setters
 * for controls, progress, background image and banner data. The nested listener interface
 * describes the events reported back: clicks, playback, progress, muting and card display.
 */
package com.my.target;

import android.view.View;

import media.ImageData;
import core.BannerData;
import core.PromoCard;

public interface BannerAdView {

    void onAdStarted();

    void onAdCompleted();

    void onAdPaused();

    void onAdResumed();

    void setAutoPlay(boolean value);

    void setCloseButtonVisible(boolean value);

    void setProgressVisible(boolean value);

    void setPanelColor(int color);

    void setSoundState(boolean status);

    View getAdView();

    void showMessage(int messageId, String description);

    void setProgress(int position, float total);

    View getCloseButton();

    void setBackgroundImage(ImageData img);

    void setBanner(BannerData banner);


    /**
     * Receives events in the opposite direction; onCardShown passes the card together with its
     * position.
     */
    interface BannerAdViewListener {

        void onAdCompleted();

        void onBannerClicked();

        void onAdPaused();

        void onAdResumed();

        void onAdStarted();

        void onProgressChanged(int progress);

        void onAdMuted();

        void onPlaybackChanged(boolean newIsPlayingValue);

        void onCardShown(PromoCard card, int position);
    }
}
