package app.promo.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoItem {


    private int priority;
    private String imageUrl;
    private String extrasJson;
    private String trackingJson;
    private String link;
    private String label;


    public PromoItem(int priority, String label, String imageUrl, String extrasJson, String trackingJson, String link) {
        this.priority = priority;
        this.imageUrl = imageUrl;
        this.extrasJson = extrasJson;
        this.trackingJson = trackingJson;
        this.link = link;
        this.label = label;
    }

    public String getLink() {
        return link;
    }

    public JSONObject getExtras() {
        if (TextUtils.isEmpty(extrasJson)) {
            return null;
        }

        try {
            return new JSONObject(extrasJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    public JSONObject getTracking() {
        if (TextUtils.isEmpty(trackingJson)) {
            return null;
        }

        try {
            return new JSONObject(trackingJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    public boolean isValid() {
        if (priority < 0) {
            return false;
        }

        if (TextUtils.isEmpty(link)) {
            return false;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }

        return true;
    }

}
