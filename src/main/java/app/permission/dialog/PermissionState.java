package app.permission.dialog;

import java.util.ArrayList;
import java.util.List;

/** The rows of the fix dialog (one record per maker setting), the row being worked on and the pending actions. */
public class PermissionState {
    public static final int ACTION_SELECT = 1;
    public static final int ACTION_CONFIRM = 1 << 1;

    public List<PermissionRecord> records = new ArrayList<>();
    public String pendingKey;
    public int pendingCount;
    public boolean finishShown;
    private boolean modified;

    public static class PermissionRecord {
        public String key;
        public boolean checkable;
        public boolean done;
        public boolean failed;
        public boolean launched;
    }

    public PermissionRecord getFlags(String key) {
        PermissionRecord record = findRecord(key);
        if (record == null) {
            record = new PermissionRecord();
            record.key = key;
            records.add(record);
            modified = true;
        }
        return record;
    }

    public void clearFlag(String key) {
        PermissionRecord record = findRecord(key);
        if (record != null) {
            records.remove(record);
            modified = true;
        }
    }

    public boolean isModified() {
        return modified;
    }

    public int getMode() {
        return records.size();
    }

    public PermissionRecord findRecord(String key) {
        for (PermissionRecord record : records) {
            if (record.key.equals(key)) return record;
        }
        return null;
    }

    public PermissionRecord getCurrentRecord() {
        return pendingKey == null ? null : findRecord(pendingKey);
    }

    public void setCurrent(PermissionRecord record, int action) {
        pendingKey = record == null ? null : record.key;
        pendingCount |= action;
    }

    public boolean checkAction(int action, boolean clear) {
        boolean set = (pendingCount & action) != 0;
        if (clear) pendingCount &= ~action;
        return set;
    }

    public boolean isFinished() {
        if (records.isEmpty()) return false;
        for (PermissionRecord record : records) {
            if (!record.done) return false;
        }
        return true;
    }

    public boolean hasProgress() {
        for (PermissionRecord record : records) {
            if (record.done) return true;
        }
        return false;
    }

    public boolean isFailed() {
        for (PermissionRecord record : records) {
            if (record.failed) return true;
        }
        return false;
    }
}
