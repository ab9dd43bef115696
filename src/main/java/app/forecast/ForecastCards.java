package app.forecast;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import admodel.AdItem;

/**
 * Builds the mediation lists (ad items) of each ad placement. An item names the placement and the
 * ad unit to ask for; appCode, when given (debug builds), replaces the configured unit.
 */
public class ForecastCards {
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_CACHE = "cache";

    private static List<AdItem> cards(String placement, String appCode) {
        List<AdItem> items = new ArrayList<>();
        items.add(new AdItem(placement, appCode));
        return items;
    }

    public static List<AdItem> buildCounterCards(Context context, String appCode, boolean supportedDevice) {
        return cards("counter", appCode);
    }

    public static List<AdItem> buildBackgroundCards(Context context, String appCode, boolean supportedDevice) {
        return cards("background", appCode);
    }

    public static List<AdItem> buildFitCards(Context context, String appCode) {
        return cards("fit", appCode);
    }

    public static List<AdItem> buildLocalizedCards(Context context, String appCode, boolean supportedDevice) {
        return cards("localized", appCode);
    }

    public static List<AdItem> buildDailyCards(Context context, String appCode, boolean supportedDevice) {
        return cards("daily", appCode);
    }

    /** The list of a screen-level placement (banner, interstitial, open, reward, exit...). */
    public static List<AdItem> buildSlotCards(Context context, String placement) {
        return cards(placement, null);
    }

    public static ArrayList<AdItem> createDefaultCards(Context context, int layoutRes, String keyword, boolean cacheEnabled) {
        ArrayList<AdItem> items = new ArrayList<>(cards("banner", null));
        for (AdItem item : items) {
            item.getConfig().getExtras().putInt(KEY_LAYOUT, layoutRes);
            item.getConfig().getExtras().putString(KEY_KEYWORD, keyword);
            item.getConfig().getExtras().putBoolean(KEY_CACHE, cacheEnabled);
        }
        return items;
    }
}
