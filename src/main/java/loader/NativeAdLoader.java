package loader;

import android.app.Activity;

import addelegate.AdDelegate;
import admodel.AdError2;
import admodel.AdItem;
import app.ads.callback.AdCallback;

/**
 * Loads the native banner of a screen by trying the items of a mediation list in order. No ad
 * network's SDK is in this build, so every item ends without fill and the list's callback hears it.
 */
public class NativeAdLoader {
    private AdDelegate delegate;
    private boolean paused;

    public void load(Activity activity, AdDelegate delegate) {
        this.delegate = delegate;
        for (AdItem item : delegate) {
            if (loadItem(activity, item)) {
                return;
            }
        }
        AdCallback listener = delegate.getListener();
        if (listener != null) {
            listener.onError(new AdError2(adrequest.AdRequester.NO_FILL));
        }
    }

    private boolean loadItem(Activity activity, AdItem item) {
        return false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy(Activity activity) {
        delegate = null;
    }
}
