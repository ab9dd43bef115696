package trackmodel;

import android.content.Context;

import device.DeviceUtils;

import app.prefs2.LocaleHelper;

import app.resource.StringDecoder;

import app.tracking.ActivityRecord;

import app.data.workout.WorkoutRecord;

public class TrackEntry extends WorkoutRecord {
    public String description = "";
    public int iconRes = -1;
    public int titleRes = -1;

    public boolean enabled = false;
    public boolean checked = false;
    public boolean selected = false;
    public boolean favorite = false;
    public float ratio = 0.0f;

    public ActivityRecord stats;
    public app.route.WorkoutRecord route;
    public boolean dirty = false;
    /** Which figure a history row shows first (0: time, 1: calories, 2: speed, 3: distance). */
    public int order = 0;

    public TrackEntry(long addTime) {
        super(addTime);
    }

    public static TrackEntry copyFrom(
            Context context, WorkoutRecord fromRecord) {
        if (!DeviceUtils.needsLocale()) {
            LocaleHelper.applyLocale(context);
        }

        TrackEntry to = new TrackEntry(fromRecord.addTime);
        to.stats = null;
        to.route = null;
        to.lastSyncTime = fromRecord.lastSyncTime;
        to.workoutId = fromRecord.workoutId;

        ActivityType type = ActivityType.fromCode(fromRecord.workoutId);
        if (type != null) {
            to.favorite = type.isFavorite();
            to.enabled = type.isEnabled();
            to.checked = type.isChecked();
            to.selected = type.isSelected();
        }

        to.date = fromRecord.date;
        to.step = fromRecord.step;
        to.duration = fromRecord.duration;
        to.kcal = fromRecord.kcal;
        to.disMt = fromRecord.disMt;
        to.disImp = fromRecord.disImp;
        to.elevMt = fromRecord.elevMt;
        to.elevImp = fromRecord.elevImp;
        to.speedMt = fromRecord.speedMt;
        to.speedImp = fromRecord.speedImp;
        to.userModifiedKcal = fromRecord.userModifiedKcal;
        to.addTime = fromRecord.addTime;
        to.modifyTime = fromRecord.modifyTime;
        to.deleted = fromRecord.deleted;
        to.note = fromRecord.note;
        to.extraStr1 = fromRecord.extraStr1;
        to.extraStr2 = fromRecord.extraStr2;
        to.extraStr3 = fromRecord.extraStr3;
        to.extraInt1 = fromRecord.extraInt1;
        to.extraInt2 = fromRecord.extraInt2;
        to.extraInt3 = fromRecord.extraInt3;
        to.extraDouble1 = fromRecord.extraDouble1;
        to.extraDouble2 = fromRecord.extraDouble2;
        to.extraDouble3 = fromRecord.extraDouble3;

        // set up icon/title/description
        ActivityType[] all = ActivityType.values();
        for (ActivityType a : all) {
            if (a.getCode() == fromRecord.workoutId) {
                to.iconRes = a.getIconRes();
                to.titleRes = a.getIconRes();
                to.description = context.getString(a.getNameRes());
                break;
            }
        }

        return to;
    }

    public static TrackEntry fromRoute(app.route.WorkoutRecord record) {
        TrackEntry entry = new TrackEntry(record.getDate());
        entry.date = record.getDate();
        entry.route = record.clone();
        entry.duration = (int) record.getDuration();
        entry.disMt = ActivityMetricFactory.convert(
                record.getDistance(), MetricBounds.DEFAULT, MetricBounds.METRIC);
        entry.disImp = ActivityMetricFactory.convert(
                record.getDistance(), MetricBounds.DEFAULT, MetricBounds.IMPERIAL);
        entry.kcal = record.getCalories();

        return entry;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + description + "'" +
                StringDecoder.decode("", "") + enabled +
                StringDecoder.decode("", "") + checked +
                StringDecoder.decode("", "") + selected +
                StringDecoder.decode("", "") + favorite +
                StringDecoder.decode("", "") + ratio +
                StringDecoder.decode("", "") + lastSyncTime +
                StringDecoder.decode("", "") + workoutId +
                StringDecoder.decode("", "") + date +
                StringDecoder.decode("", "") + step +
                StringDecoder.decode("", "") + duration +
                StringDecoder.decode("", "") + kcal +
                StringDecoder.decode("", "") + disMt +
                StringDecoder.decode("", "") + disImp +
                StringDecoder.decode("", "") + elevMt +
                StringDecoder.decode("", "") + elevImp +
                StringDecoder.decode("", "") + speedMt +
                StringDecoder.decode("", "") + speedImp +
                StringDecoder.decode("", "") + userModifiedKcal +
                StringDecoder.decode("", "") + addTime +
                StringDecoder.decode("", "") + modifyTime +
                StringDecoder.decode("", "") + deleted +
                StringDecoder.decode("", "") + note +
                "}";
    }

}
