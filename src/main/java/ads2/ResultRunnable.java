package ads2;

import app.resource.StringDecoder;
import model.AdError2;

class ResultRunnable implements Runnable{

    final UiThreadCallback callback;
    final boolean result;


    ResultRunnable(UiThreadCallback o,boolean r){
        callback = o;
        result =r;

    }

    @Override
    public void run() {
        if(result)
            callback.loader.requestAd(callback.activity, callback.loader.adConfig);
        else if (callback.listener != null)
            callback.listener.onAdLoadFailed(callback.activity,
                    new AdError2(StringDecoder.decode("",
                            "")));
    }
}
