package app.tracking;

import android.content.Context;

import app.prefs2.PrefsHelper;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The steps of one hour of a day (index 0..23): count, walking time in ms, and the distance (km)
 * and energy (kcal) that follow from the profile.
 */
public class EntryRecord implements Cloneable {

    static final int TYPE_ENTRY = 1;
    static final int SIZE = 32;

    public int index;
    public int count;
    public long duration;
    public double distance;
    public double energy;

    public EntryRecord(int index) {
        this.index = index;
    }

    /** Adds steps and time; returns a line for the log. */
    public String add(Context context, int count, long duration) {
        return set(context, this.count + count, this.duration + duration);
    }

    /** Sets steps and time; returns a line for the log. */
    public String set(Context context, int count, long duration) {
        this.count = count;
        this.duration = duration;
        reload(context);
        return index + ":" + count + "/" + duration;
    }

    /** Works distance and energy out again from the profile's step length and weight. */
    public void reload(Context context) {
        if (context == null) {
            return;
        }
        distance = count * PrefsHelper.getStepLength(context) / 100000.0;
        energy = distance * PrefsHelper.getWeight(context) * 0.75;
    }

    int type() {
        return TYPE_ENTRY;
    }

    void write(ByteBuffer buffer) {
        buffer.putInt(type()).putInt(index).putInt(count).putFloat((float) energy)
                .putLong(duration).putDouble(distance);
    }

    void read(ByteBuffer buffer) {
        count = buffer.getInt();
        energy = buffer.getFloat();
        duration = buffer.getLong();
        distance = buffer.getDouble();
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(SIZE);
        write(buffer);
        return buffer.array();
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type()).put("index", index).put("count", count)
                    .put("duration", duration).put("distance", distance).put("energy", energy);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return object;
    }

    void readJson(JSONObject object) {
        count = object.optInt("count");
        duration = object.optLong("duration");
        distance = object.optDouble("distance", 0);
        energy = object.optDouble("energy", 0);
    }

    @Override
    public EntryRecord clone() {
        try {
            return (EntryRecord) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }
}
