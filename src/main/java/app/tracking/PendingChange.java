package app.tracking;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** One stored setting (key, kind and value), as a backup keeps it and puts it back. */
public class PendingChange {
    private static final String KEY = "key";
    private static final String KIND = "kind";
    private static final String VALUE = "value";

    public final String key;
    public final String kind;
    public final Object value;

    public PendingChange(String key, Object value) {
        this.key = key;
        this.value = value;
        this.kind = value == null ? null : value.getClass().getSimpleName();
    }

    public JSONObject toJson() {
        if (key == null || kind == null) return null;
        try {
            JSONObject json = new JSONObject();
            json.put(KEY, key);
            json.put(KIND, kind);
            json.put(VALUE, String.valueOf(value));
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public static PendingChange fromJson(JSONObject json) {
        String key = json.optString(KEY, null);
        String value = json.optString(VALUE, null);
        if (key == null || value == null) return null;
        switch (json.optString(KIND)) {
            case "Boolean": return new PendingChange(key, Boolean.parseBoolean(value));
            case "Integer": return new PendingChange(key, Integer.parseInt(value));
            case "Long": return new PendingChange(key, Long.parseLong(value));
            case "Float": return new PendingChange(key, Float.parseFloat(value));
            case "String": return new PendingChange(key, value);
            default: return null;
        }
    }

    /** Writes the value into the editor under its key. */
    public void applyTo(SharedPreferences.Editor editor) {
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof String) editor.putString(key, (String) value);
    }
}
