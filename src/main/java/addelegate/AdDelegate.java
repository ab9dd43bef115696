package addelegate;

import java.util.ArrayList;

import admodel.AdItem;
import app.ads.callback.AdCallback;

/** A mediation list: the ad items to try in order, and the callback that hears the outcome. */
public class AdDelegate extends ArrayList<AdItem> {
    private AdCallback listener;

    public AdDelegate() {
    }

    public AdDelegate(AdCallback listener) {
        this.listener = listener;
    }

    public AdCallback getListener() {
        return listener;
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }
}
