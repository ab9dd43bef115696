package ads2;

import android.app.Activity;

import mediation.AdController;

class UiThreadCallback implements TtsDataChecker {
    final NativeAdLoader loader;
    final Activity activity;
    final AdController.AdLoadListener listener;


    UiThreadCallback(NativeAdLoader loader, Activity act,AdController.AdLoadListener l){
        this.loader = loader;
        this.activity =act;
        this.listener =l;

    }



    @Override
    public void onResult(final boolean result) {
        activity.runOnUiThread(new ResultRunnable(this,result) );
    }
}
