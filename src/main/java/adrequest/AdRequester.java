package adrequest;

import android.app.Activity;

import addelegate.AdDelegate;
import adlayout.AdLayoutConfig;
import adloader.AdLoaderRunner;
import admodel.AdError2;
import admodel.AdItem;
import app.ads.callback.AdCallback;

/**
 * Loads a full-screen ad by trying the items of a mediation list in order, then shows it.
 * No ad network's SDK is in this build (their stand-ins load nothing), so every item ends
 * without fill and the list's callback hears the error.
 */
public class AdRequester {
    public static final String NO_FILL = "no fill";

    private boolean loaded;

    public void load(Activity activity, AdDelegate delegate, boolean fullScreen) {
        loaded = false;
        for (AdItem item : delegate) {
            if (loadItem(activity, item)) {
                loaded = true;
                return;
            }
        }
        AdCallback listener = delegate.getListener();
        if (listener != null) {
            listener.onError(new AdError2(NO_FILL));
        }
    }

    private boolean loadItem(Activity activity, AdItem item) {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, AdLoaderRunner.LoadCallback callback, AdLayoutConfig loading) {
        boolean shown = loaded && activity != null && !activity.isFinishing();
        loaded = false;
        if (callback != null) {
            callback.onResult(shown);
        }
    }
}
