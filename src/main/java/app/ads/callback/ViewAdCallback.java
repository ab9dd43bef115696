package app.ads.callback;

import android.content.Context;
import android.view.View;

import admodel.AdInfo;

public interface ViewAdCallback extends AdCallback {

    void bindView(Context context, View view, AdInfo ad);

    void onDismiss();
}
