/*
 * Maps HourlyStepRecord objects to and from JSONObject using the same scheme as the goal
 * serializer, adding capacity, water, record_time and three extra float slots. fromJson collects
 * each present key into a nullable local, then applies only the non-null ones to a fresh record,
 * so missing keys never overwrite defaults. toJson always emits the six core fields and emits each
 * int, float and text extra only when it is nonzero or non-empty. Errors are printed and
 * swallowed, so both methods return a result even on bad input.
 */
package app.health;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.record.HourlyStepRecord;

public class WaterRecordJson {

    /**
     * Float fields are read as double and narrowed, so precision beyond float is lost and a value
     * outside float range becomes infinity; for example "water": 250 gives 250.0 and then 250.0f.
     * A non-numeric value makes optDouble return NaN, which is then set on the record.
     */
    public static HourlyStepRecord fromJson(JSONObject json) {
        Long record_time = null;
        Float capacity = null;
        Float water = null;
        Integer state = null;
        Long add_time = null;
        Long modify_time = null;
        Long extra_int = null;
        Long extra_int1 = null;
        Long extra_int2 = null;
        String extra_text = null;
        String extra_text1 = null;
        String extra_text2 = null;
        Float extra_float = null;
        Float extra_float1 = null;
        Float extra_float2 = null;

        try {

            if (json.has("capacity"))
                capacity = (float)json.optDouble("capacity");
            if (json.has("water"))
                water = (float)json.optDouble("water");
            if (json.has("state"))
                state = json.optInt("state");
            if (json.has("record_time"))
                record_time = json.optLong("record_time");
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

            if (json.has("extra_float"))
                extra_float = (float)json.optDouble("extra_float");
            if (json.has("extra_float1"))
                extra_float1 = (float)json.optDouble("extra_float1");
            if (json.has("extra_float2"))
                extra_float2 = (float)json.optDouble("extra_float2");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setters are called only for keys that were present, so an absent "water" key leaves the
        // record's initial water value untouched.
        HourlyStepRecord entry = new HourlyStepRecord();
        if(null != add_time)
            entry.setAddTime(add_time);
        if(null != record_time)
            entry.setRecordTime(record_time);
        if(null != modify_time)
            entry.setModifyTime(modify_time);

        if (null != capacity)
            entry.setCapacity(capacity);
        if(null != water)
            entry.setWater(water);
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

        if (null != extra_float)
            entry.setExtraFloat(extra_float);
        if (null != extra_float1)
            entry.setExtraFloat1(extra_float1);
        if (null != extra_float2)
            entry.setExtraFloat2(extra_float2);

        return entry;
    }

    public static JSONObject toJson(HourlyStepRecord entry) {
        JSONObject json = new JSONObject();
        try {
            json.put("record_time", entry.getRecordTime());
            json.put("add_time", entry.getAddTime());
            json.put("modify_time", entry.getModifyTime());

            // These floats go through put(String, double), which throws JSONException for NaN or
            // infinite values; the catch then returns the object holding only the keys written
            // before that point.
            json.put("capacity", entry.getCapacity());
            json.put("water", entry.getWater());
            json.put("state", entry.getState());

            // Each zero int extra is left out, and on reading, the missing key means its setter is
            // never called.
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

            // A zero float extra is skipped like the int extras, but a NaN extra is not equal to
            // 0f, so it is passed to put and ends the writing there.
            float extra_float = entry.getExtraFloat();
            if (0f != extra_float) {
                json.put("extra_float", extra_float);
            }

            float extra_float1 = entry.getExtraFloat1();
            if (0f != extra_float1) {
                json.put("extra_float1", extra_float1);
            }

            float extra_float2 = entry.getExtraFloat2();
            if (0f != extra_float2) {
                json.put("extra_float2", extra_float2);
            }

            // Null and empty strings both count as empty for TextUtils.isEmpty, so neither is
            // written.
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
