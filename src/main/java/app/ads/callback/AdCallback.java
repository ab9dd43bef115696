package app.ads.callback;

import android.content.Context;

import ads.AdError2;
import ads.AdInfo;

public interface AdCallback {
    void loadAd(Context context, AdInfo ad);

    void onError(AdError2 error);
}
