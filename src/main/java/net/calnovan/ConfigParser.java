package net.calnovan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import model.ConfigResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the per-maker permission configuration. The server answers {"code":200,"data":{...}}; one
 * maker's entry holds "overlay", "battery" and "autostart" lists of intents, each
 * {"index":n,"action":..,"package":..,"class":..,"data":..,"extras":{..}}; "{pkg}" in data and
 * extras stands for this app's package.
 */
public class ConfigParser {

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(time));
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** A response that is empty or not JSON leaves statusCode 0 and no intents. */
    public static ConfigResult parseResponse(Context context, String response) {
        ConfigResult result = new ConfigResult();
        if (TextUtils.isEmpty(response)) return result;
        try {
            JSONObject json = new JSONObject(response);
            result.statusCode = json.optInt("code");
            JSONObject data = json.optJSONObject("data");
            if (result.statusCode == 200 && data != null) parseInto(context, result, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void parseInto(Context context, ConfigResult result, JSONObject config) {
        readIntents(context, config.optJSONArray("overlay"), result.overlayIntents);
        readIntents(context, config.optJSONArray("battery"), result.batteryIntents);
        readIntents(context, config.optJSONArray("autostart"), result.autoStartIntents);
    }

    private static void readIntents(Context context, JSONArray list, Map<Integer, Intent> into) {
        if (list == null) return;
        String pkg = context.getPackageName();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) continue;
            Intent intent = new Intent();
            String action = item.optString("action");
            if (!TextUtils.isEmpty(action)) intent.setAction(action);
            String component = item.optString("class");
            if (!TextUtils.isEmpty(component)) intent.setClassName(item.optString("package"), component);
            else if (!TextUtils.isEmpty(item.optString("package"))) intent.setPackage(item.optString("package"));
            String data = item.optString("data");
            if (!TextUtils.isEmpty(data)) intent.setData(Uri.parse(data.replace("{pkg}", pkg)));
            JSONObject extras = item.optJSONObject("extras");
            if (extras != null) {
                for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
                    String key = it.next();
                    intent.putExtra(key, extras.optString(key).replace("{pkg}", pkg));
                }
            }
            into.put(item.optInt("index", i + 1), intent);
        }
    }
}
