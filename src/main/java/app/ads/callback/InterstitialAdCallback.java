package app.ads.callback;

import android.content.Context;

import admodel.AdInfo;

public interface InterstitialAdCallback extends AdCallback {

    void onShow(Context context, AdInfo ad);

    void onClose(Context context);
}
