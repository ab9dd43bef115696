package ads2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import app.resource.StringDecoder;

class PaidEventListener implements OnPaidEventListener {

 final NativeLoadedListener loadedListener;

   PaidEventListener(NativeLoadedListener o){
        loadedListener = o;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdAnalytics.logPaidEvent(loadedListener.context, adValue, loadedListener.loader.adUnitId,loadedListener.loader.nativeAd.getResponseInfo() != null ?
                loadedListener.loader.nativeAd.getResponseInfo().a() : "", StringDecoder.decode("", ""),loadedListener.loader.placementTag);
    }
}
