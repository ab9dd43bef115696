package app.ads.callback;

import android.content.Context;
import android.view.View;

import admodel.AdInfo;

public interface NativeAdCallback extends AdCallback {
    void bindNativeView(Context context, View view, AdInfo ad);

}
