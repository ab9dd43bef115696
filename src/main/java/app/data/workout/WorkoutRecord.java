package app.data.workout;

import android.text.TextUtils;

import app.resource.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutRecord {
    public long addTime;
    public int deleted = 0;
    public double disImp;
    public double disMt;
    public int duration;
    public int extraInt1;
    public int extraInt2;
    public int extraInt3;
    public float elevImp;
    public float elevMt;
    public float extraDouble1;
    public float extraDouble2;
    public float extraDouble3;
    public String extraStr1;
    public String extraStr2;
    public String extraStr3;
    public float kcal;
    public long lastSyncTime;
    public long date;
    public long modifyTime;
    public String note;
    public float speedImp;
    public float speedMt;
    public int sourceType = 0;
    public int step;
    public int userModifiedKcal = 0;
    public int workoutId;

    public WorkoutRecord(long addTime) {
        this.addTime = addTime;
    }

    public static WorkoutRecord fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        int optInt = json.optInt(StringDecoder.decode("", ""));
        long optLong = json.optLong(StringDecoder.decode("", ""));
        int optInt2 = json.optInt(StringDecoder.decode("", ""));
        int optInt3 = json.optInt(StringDecoder.decode("", ""));
        float optDouble = (float) json.optDouble(StringDecoder.decode("", ""), 0.0d);
        double optDouble2 = json.optDouble(StringDecoder.decode("", ""), 0.0d);
        double optDouble3 = json.optDouble(StringDecoder.decode("", ""), 0.0d);
        float optDouble4 = (float) json.optDouble(StringDecoder.decode("", ""), 0.0d);
        float optDouble5 = (float) json.optDouble(StringDecoder.decode("", ""), 0.0d);
        int optInt4 = json.optInt(StringDecoder.decode("", ""));
        long optLong2 = json.optLong(StringDecoder.decode("", ""));
        long optLong3 = json.optLong(StringDecoder.decode("", ""));
        int optInt5 = json.optInt(StringDecoder.decode("", ""));
        float optDouble6 = (float) json.optDouble(StringDecoder.decode("", ""), 0.0d);
        float optDouble7 = (float) json.optDouble(StringDecoder.decode("", ""), 0.0d);
        String optString = json.optString(StringDecoder.decode("", ""));
        int optInt6 = json.optInt(StringDecoder.decode("", ""));
        String optString2 = json.optString(StringDecoder.decode("", ""));
        String optString3 = json.optString(StringDecoder.decode("", ""));
        String optString4 = json.optString(StringDecoder.decode("", ""));
        int optInt7 = json.optInt(StringDecoder.decode("", ""));
        int optInt8 = json.optInt(StringDecoder.decode("", ""));
        int optInt9 = json.optInt(StringDecoder.decode("", ""));
        float optDouble8 = (float) json.optDouble(StringDecoder.decode("", ""), 0.0d);
        float optDouble9 = (float) json.optDouble(StringDecoder.decode("", ""), 0.0d);
        WorkoutRecord workoutRecord = new WorkoutRecord(optLong2);
        workoutRecord.workoutId = optInt;
        workoutRecord.date = optLong;
        workoutRecord.step = optInt2;
        workoutRecord.duration = optInt3;
        workoutRecord.kcal = optDouble;
        workoutRecord.disMt = optDouble2;
        workoutRecord.disImp = optDouble3;
        workoutRecord.elevMt = optDouble4;
        workoutRecord.elevImp = optDouble5;
        workoutRecord.userModifiedKcal = optInt4;
        workoutRecord.modifyTime = optLong3;
        workoutRecord.deleted = optInt5;
        workoutRecord.speedMt = optDouble6;
        workoutRecord.speedImp = optDouble7;
        workoutRecord.note = optString;
        workoutRecord.extraStr1 = optString2;
        workoutRecord.extraStr2 = optString3;
        workoutRecord.extraStr3 = optString4;
        workoutRecord.extraInt1 = optInt7;
        workoutRecord.extraInt2 = optInt8;
        workoutRecord.extraInt3 = optInt9;
        workoutRecord.extraDouble1 = optDouble8;
        workoutRecord.extraDouble2 = optDouble9;
        workoutRecord.extraDouble3 = (float) json.optDouble(StringDecoder.decode("", ""), 0.0d);
        workoutRecord.sourceType = optInt6;
        return workoutRecord;
    }

    public static WorkoutRecord fromTime(Long l) {
        return new WorkoutRecord(l.longValue());
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode("", ""), this.workoutId);
            json.put(StringDecoder.decode("", ""), this.date);
            json.put(StringDecoder.decode("", ""), this.step);
            json.put(StringDecoder.decode("", ""), this.duration);
            json.put(StringDecoder.decode("", ""), this.kcal);
            json.put(StringDecoder.decode("", ""), this.disMt);
            json.put(StringDecoder.decode("", ""), this.disImp);
            json.put(StringDecoder.decode("", ""), this.elevMt);
            json.put(StringDecoder.decode("", ""), this.elevImp);
            json.put(StringDecoder.decode("", ""), this.userModifiedKcal);
            json.put(StringDecoder.decode("", ""), this.sourceType);
            json.put(StringDecoder.decode("", ""), this.addTime);
            json.put(StringDecoder.decode("", ""), this.modifyTime);
            json.put(StringDecoder.decode("", ""), this.deleted);
            json.put(StringDecoder.decode("", ""), this.speedMt);
            json.put(StringDecoder.decode("", ""), this.speedImp);
            json.put(StringDecoder.decode("", ""), this.note);
            if (this.extraInt1 != 0) {
                json.put(StringDecoder.decode("", ""), this.extraInt1);
            }
            if (this.extraInt2 != 0) {
                json.put(StringDecoder.decode("", ""), this.extraInt2);
            }
            if (this.extraInt3 != 0) {
                json.put(StringDecoder.decode("", ""), this.extraInt3);
            }
            if (0.0f != this.extraDouble1) {
                json.put(StringDecoder.decode("", ""), this.extraDouble1);
            }
            if (0.0f != this.extraDouble2) {
                json.put(StringDecoder.decode("", ""), this.extraDouble2);
            }
            if (0.0f != this.extraDouble3) {
                json.put(StringDecoder.decode("", ""), this.extraDouble3);
            }
            if (!TextUtils.isEmpty(this.extraStr1)) {
                json.put(StringDecoder.decode("", ""), this.extraStr1);
            }
            if (!TextUtils.isEmpty(this.extraStr2)) {
                json.put(StringDecoder.decode("", ""), this.extraStr2);
            }
            if (!TextUtils.isEmpty(this.extraStr3)) {
                json.put(StringDecoder.decode("", ""), this.extraStr3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + this.lastSyncTime + StringDecoder.decode("", "") + this.workoutId + StringDecoder.decode("", "") + this.date + StringDecoder.decode("", "") + this.step + StringDecoder.decode("", "") + this.duration + StringDecoder.decode("", "") + this.kcal + StringDecoder.decode("", "") + this.disMt + StringDecoder.decode("", "") + this.disImp + StringDecoder.decode("", "") + this.elevMt + StringDecoder.decode("", "") + this.elevImp + StringDecoder.decode("", "") + this.userModifiedKcal + StringDecoder.decode("", "") + this.addTime + StringDecoder.decode("", "") + this.modifyTime + StringDecoder.decode("", "") + this.deleted + '}';
    }
}
