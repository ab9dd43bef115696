package app.ads.callback;

import android.content.Context;

import admodel.AdError2;
import admodel.AdInfo;

public interface AdCallback {
    void loadAd(Context context, AdInfo ad);

    void onError(AdError2 error);
}
