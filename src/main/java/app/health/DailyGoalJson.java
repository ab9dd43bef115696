/*
 * Converts DailyGoal records to and from JSONObject with flat snake_case keys. fromJson first
 * reads each key into a nullable local. It then copies only the non-null values onto a new
 * DailyGoal, so absent keys leave the object's own defaults in place. toJson always writes the
 * five core fields, but writes the six extras only when they are nonzero or non-empty, which pairs
 * with fromJson skipping absent keys. Both methods print and swallow exceptions instead of
 * throwing, so callers always get an object back.
 */
package app.health;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.record.DailyGoal;

public class DailyGoalJson {

    /**
     * A present key holding a non-numeric value does not throw here, because optLong and optInt
     * fall back to 0 and optString converts the value to text. If json itself is null, the first
     * has() call throws, the catch absorbs it, and an untouched DailyGoal is returned.
     */
    public static DailyGoal fromJson(JSONObject json) {
        Long date = null;
        Long target_capacity = null;
        Integer state = null;
        Long add_time = null;
        Long modify_time = null;
        Long extra_int = null;
        Long extra_int1 = null;
        Long extra_int2 = null;
        String extra_text = null;
        String extra_text1 = null;
        String extra_text2 = null;

        try {
            if (json.has("date"))
                date = json.optLong("date");
            if (json.has("target_capacity"))
                target_capacity = json.optLong("target_capacity");
            if (json.has("state"))
                state = json.optInt("state");
            if (json.has("add_time"))
                add_time = json.optLong("add_time");
            if (json.has("modify_time"))
                modify_time = json.optLong("modify_time");

            if (json.has("extra_int"))
                extra_int = json.optLong("extra_int");
            if (json.has("extra_int1"))
                extra_int1 = json.optLong("extra_int1");
            if (json.has("extra_int2"))
                extra_int2 = json.optLong("extra_int2");

            if (json.has("extra_text"))
                extra_text = json.optString("extra_text");
            if (json.has("extra_text1"))
                extra_text1 = json.optString("extra_text1");
            if (json.has("extra_text2"))
                extra_text2 = json.optString("extra_text2");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setters run only for keys that were found, so a missing "state" key keeps whatever state
        // a new DailyGoal starts with rather than forcing 0.
        DailyGoal entry = new DailyGoal();
        if(null != date)
            entry.setDate(date);
        if(null != add_time)
            entry.setAddTime(add_time);
        if(null != modify_time)
            entry.setModifyTime(modify_time);

        if (null != target_capacity)
            entry.setTargetCapacity(target_capacity);
        if(null != state)
            entry.setState(state);

        if (null != extra_int)
            entry.setExtraInt(extra_int);
        if (null != extra_int1)
            entry.setExtraInt1(extra_int1);
        if (null != extra_int2)
            entry.setExtraInt2(extra_int2);

        if (null != extra_text)
            entry.setExtraText(extra_text);
        if (null != extra_text1)
            entry.setExtraText1(extra_text1);
        if (null != extra_text2)
            entry.setExtraText2(extra_text2);

        return entry;
    }

    public static JSONObject toJson(DailyGoal entry) {
        JSONObject json = new JSONObject();
        try {
            json.put("date", entry.getDate());
            json.put("add_time", entry.getAddTime());
            json.put("modify_time", entry.getModifyTime());

            json.put("target_capacity", entry.getTargetCapacity());
            json.put("state", entry.getState());

            // Zero extras are left out, so an extra_int of 0 never appears in the output, and
            // reading that output back simply skips setExtraInt.
            long extra_int = entry.getExtraInt();
            if (0L != extra_int) {
                json.put("extra_int", extra_int);
            }

            long extra_int1 = entry.getExtraInt1();
            if (0L != extra_int1) {
                json.put("extra_int1", extra_int1);
            }

            long extra_int2 = entry.getExtraInt2();
            if (0L != extra_int2) {
                json.put("extra_int2", extra_int2);
            }

            // TextUtils.isEmpty treats both null and "" as empty, so neither produces a key.
            String extra_text = entry.getExtraText();
            if (!TextUtils.isEmpty(extra_text)) {
                json.put("extra_text", extra_text);
            }

            String extra_text1 = entry.getExtraText1();
            if (!TextUtils.isEmpty(extra_text1)) {
                json.put("extra_text1", extra_text1);
            }

            String extra_text2 = entry.getExtraText2();
            if (!TextUtils.isEmpty(extra_text2)) {
                json.put("extra_text2", extra_text2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
