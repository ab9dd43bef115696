package app.tracking;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/** The time a day's record was last reset; kept beside the hours under index -1. */
public class BonusRecord extends EntryRecord {

    static final int TYPE_BONUS = 2;

    public long time;

    public BonusRecord(long time) {
        super(-1);
        this.time = time;
    }

    @Override
    int type() {
        return TYPE_BONUS;
    }

    @Override
    void write(ByteBuffer buffer) {
        buffer.putInt(type()).putInt(index).putLong(time).put(new byte[SIZE - 16]);
    }

    @Override
    void read(ByteBuffer buffer) {
        time = buffer.getLong();
        buffer.position(buffer.position() + SIZE - 16);
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            object.put("time", time);
        } catch (org.json.JSONException ex) {
            ex.printStackTrace();
        }
        return object;
    }

    @Override
    void readJson(JSONObject object) {
        time = object.optLong("time");
    }
}
