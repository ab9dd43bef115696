package app.tracking;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/** Reads the entries of a day's record back from JSON or from its packed bytes. */
public class RecordFactory {

    private static EntryRecord create(int type, int index) {
        switch (type) {
            case EntryRecord.TYPE_ENTRY:
                return new EntryRecord(index);
            case BonusRecord.TYPE_BONUS:
                BonusRecord bonus = new BonusRecord(0);
                bonus.index = index;
                return bonus;
            case RecordLocation.TYPE_SESSION:
                RecordLocation location = new RecordLocation(0, 0);
                location.index = index;
                return location;
            default:
                return null;
        }
    }

    /** The next entry in buffer, or null when the bytes hold none. */
    public static EntryRecord fromBuffer(ByteBuffer buffer) {
        if (buffer.remaining() < EntryRecord.SIZE) {
            return null;
        }
        int start = buffer.position();
        EntryRecord record = create(buffer.getInt(), buffer.getInt());
        int size = record instanceof RecordLocation ? RecordLocation.SESSION_SIZE : EntryRecord.SIZE;
        if (record == null || buffer.limit() - start < size) {
            buffer.position(start);
            return null;
        }
        record.read(buffer);
        return record;
    }

    public static EntryRecord fromJson(JSONObject object) {
        EntryRecord record = create(object.optInt("type", EntryRecord.TYPE_ENTRY), object.optInt("index", -1));
        if (record != null) {
            record.readJson(object);
        }
        return record;
    }

    public static EntryRecord sessionFromJson(JSONObject object) {
        EntryRecord record = create(RecordLocation.TYPE_SESSION, object.optInt("index", -1));
        record.readJson(object);
        return record;
    }
}
