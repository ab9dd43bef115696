package app.ads.callback;

import android.content.Context;
import android.view.View;

import ads.AdInfo;

public interface ViewAdCallback extends AdCallback {

    void bindView(Context context, View view, AdInfo ad);

    void onDismiss();
}
