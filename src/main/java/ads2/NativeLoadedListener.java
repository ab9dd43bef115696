package ads2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import app.resource.StringDecoder;
import log.Logger;
import model.AdError2;

class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
   final NativeAdLoader loader;
   final Context context;
   final Activity activity;



    NativeLoadedListener(NativeAdLoader loader, Context c,Activity act){
        this.loader = loader;
        this.context =c;
        this.activity =act;


    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        loader.nativeAd = nativeAd;
        Logger.getInstance().log(context, StringDecoder.decode("", ""));
        View adView = loader.buildNativeAdView(activity, loader.layoutId, loader.nativeAd);
        if(loader.callback != null) {
            if (adView != null) {
                loader.callback.onAdLoaded(activity, adView, loader.buildAdInfo());
                if (loader.nativeAd != null) {
                    loader.nativeAd.setOnPaidEventListener(new PaidEventListener(this));
                }
            } else {
                loader.callback.onAdLoadFailed(context,
                        new AdError2(StringDecoder.decode("", "")));
            }
        }
    }
}
