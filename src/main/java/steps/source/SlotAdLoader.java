package steps.source;

import android.app.Activity;

import addelegate.AdDelegate;
import adrequest.AdRequester;
import app.forecast.ForecastCards;
import app.prefs2.PrefsHelper;

/**
 * The ad of one placement, kept loaded for the screens: preload asks for it (not for premium
 * users), reset drops it, refresh does both (after the purchase state changed).
 */
public abstract class SlotAdLoader {
    private AdRequester requester;

    protected abstract String getPlacement();

    public boolean isLoaded() {
        return requester != null && requester.isLoaded();
    }

    public void reset() {
        requester = null;
    }

    public void preload(Activity activity) {
        if (activity == null || !PrefsHelper.isAdEnabled(activity) || isLoaded()) {
            return;
        }
        AdDelegate items = new AdDelegate();
        items.addAll(ForecastCards.buildSlotCards(activity, getPlacement()));
        requester = new AdRequester();
        requester.load(activity, items, false);
    }

    public void refresh(Activity activity) {
        reset();
        preload(activity);
    }
}
