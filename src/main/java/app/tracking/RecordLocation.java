package app.tracking;

import app.pedometer.data.DateUtil;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One walking session on a day's timeline, keyed by its start as ms since midnight; the running
 * session is kept under {@link #CURRENT}.
 */
public class RecordLocation extends EntryRecord {

    static final int TYPE_SESSION = 3;
    static final int SESSION_SIZE = 64;
    public static final int CURRENT = 111;

    public long startTime;
    public long endTime;
    public long elapsed;
    private long updateTime;

    /** The running session. */
    public RecordLocation(long start) {
        this(start, 0);
        index = CURRENT;
    }

    /** A session starting at start; offset moves its key. */
    public RecordLocation(long start, int offset) {
        super(DateUtil.millisOfDay(start) + offset);
        startTime = start;
        endTime = start;
        updateTime = start;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        if (endTime > updateTime) {
            updateTime = endTime;
        }
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** The session goes on from time: the pause before it does not count as walking time. */
    public void setResumeTime(long time) {
        startTime = time - elapsed;
        updateTime = time;
    }

    @Override
    int type() {
        return TYPE_SESSION;
    }

    @Override
    void write(ByteBuffer buffer) {
        super.write(buffer);
        buffer.putLong(startTime).putLong(endTime).putLong(updateTime).putLong(elapsed);
    }

    @Override
    void read(ByteBuffer buffer) {
        super.read(buffer);
        startTime = buffer.getLong();
        endTime = buffer.getLong();
        updateTime = buffer.getLong();
        elapsed = buffer.getLong();
    }

    @Override
    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(SESSION_SIZE);
        write(buffer);
        return buffer.array();
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            object.put("start", startTime).put("end", endTime).put("update", updateTime).put("elapsed", elapsed);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return object;
    }

    @Override
    void readJson(JSONObject object) {
        super.readJson(object);
        startTime = object.optLong("start");
        endTime = object.optLong("end");
        updateTime = object.optLong("update");
        elapsed = object.optLong("elapsed");
    }

    @Override
    public RecordLocation clone() {
        return (RecordLocation) super.clone();
    }
}
