/*
 * Describes one workout in a level/week/day plan: its target, type, goal, clear flag, completion
 * stamp, and an optional Route holding measured detail such as distance, duration and note.
 * Records come from create, which adds a default interval chosen by type, or from fromJson, which
 * restores the plan position and parses the nested route text. setInfo, setInfoString and getStamp
 * raise stamp to at least the route's timestamp. mergeIfNewer takes the stamp, clear flag and
 * route from a matching, newer record. toJson, toKey and toStorageString give the persisted and
 * lookup forms.
 */
package app.route;

import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppSettingsHelper;
import stats.StringUtil;

public class WorkoutRecord implements Comparable<WorkoutRecord>,Cloneable {

    private static final String TAG = WorkoutRecord.class.getSimpleName();
    private int target;
    private int type;
    private long date;

    public boolean imported = false;

    /** building planned hierarchy */
    private int level, week, day;

    /**
     * getGoalMeters scales this value by 1000.
     */
    private float goal;
    private boolean cleared;
    private long syncTime;
    private ArrayList<Interval> intervals;
    private Route info;
    private long stamp;

    private static WeakReference<WorkoutRecord> cachedRef = null;

    /**
     * Sets stamp and creates a route from it only when none exists yet; an existing route keeps
     * its own timestamp.
     */
    private void initStamp(long newStamp) {
        stamp = newStamp;
        if (info == null) {
            info = new Route(newStamp);
        }
    }

    public static class Interval {
        public final int type, sets, reps;
        public Interval(int type, int sets, int reps) {
            this.type = type;
            this.sets = sets;
            this.reps = reps;
        }
        /**
         * Type 0 is rated 0 when AppSettingsHelper.isSupported is true, which is also when
         * addInterval refuses type 0.
         */
        public static float getMetFactor(int t) {
            switch (t) {
                case 2:
                case 5:
                    return 7.5f;
                case 0:
                    return AppSettingsHelper.isSupported(null, false) ? 0f : 6.5f;
                default:
                    return 6.5f;
            }
        }
    }

    public static final Comparator<? super WorkoutRecord> BY_DATE = new Comparator<WorkoutRecord>() {
        @Override
        public int compare(WorkoutRecord a, WorkoutRecord b) {
            // Compares whole seconds of difference, so dates less than 1000 ms apart compare
            // equal; for example, 1500 ms apart gives 1.
            return (int) ((a.date - b.date) / 1000);
        }
    };

    /**
     * This overload is chosen when goal is a float, as in create. Each type maps to one default
     * interval: type 1 to 5, type 2 to 6, and any other type to 4.
     */
    private WorkoutRecord(int target, int type, float goal) {
        this.target = target;
        this.type = type;
        this.goal = goal;
        this.intervals = new ArrayList<>();
        switch (type) {
            case 1:
                addInterval(5, 0, 1314000000);
                break;
            case 2:
                addInterval(6, 0, 1314000000);
                break;
            default:
                addInterval(4, 0, 1314000000);
                break;
        }
    }

    /** deferred initialization */
    private WorkoutRecord(int level, int week, int day) {
        // Leaves intervals empty; fromJson fills in the remaining fields through the setters.
        this.level = level;
        this.week = week;
        this.day = day;
        this.intervals = new ArrayList<>();
    }

    /**
     * The stamp and info are optional; every other key is required, and a missing one returns null. The info
     * string is parsed eagerly (lazy false).
     */
    public static WorkoutRecord fromJson(JSONObject json) {
        try {
            long date = json.getLong("date");
            int cleared = json.getInt("cleared");
            int day = json.getInt("day");
            int week = json.getInt("week");
            int level = json.getInt("level");
            // With a null fallback, optString yields null when the key is absent, and the route is
            // then left for initStamp to create.
            String info = json.optString("info", null);
            int target = json.getInt("target");
            int type = json.getInt("type");
            float goal = (float) json.getDouble("goal");
            long timeStamp = json.optLong("stamp", 0);
            WorkoutRecord r = new WorkoutRecord(level, week, day);
            r.setDate(date);
            if (info != null) {
                r.setInfoString(info, false);
            }
            r.setCleared(cleared == 1);
            r.setTarget(target);
            r.setType(type);
            r.setGoal(goal);
            // Because it runs last, it overwrites any stamp raised by setInfoString with the
            // stored value, and getStamp raises it again on read. It also creates an empty route
            // when none was parsed, so a record returned from here always has one.
            r.initStamp(timeStamp);
            return r;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static WorkoutRecord create(int target, int type, float goal) {
        return new WorkoutRecord(target, type, goal);
    }

    public long getStamp() {
        // Reading can change stamp.
        if (info != null && stamp < info.timestamp) {
            stamp = info.timestamp;
        }
        return stamp;
    }

    public int getType() {
        return type;
    }

    public int getTypeCode() {
        return getType();
    }

    public Route getInfo() {
        return info;
    }

    public String getInfoString() {
        // Returns "{}" when there is no route or the route fails to serialize.
        if (info != null) {
            try {
                return info.toJson();
            } catch (JSONException e) {
                Log.e(TAG, "getWorkOutInfoString json error");
                e.printStackTrace();
                return "{}";
            }
        } else {
            return "{}";
        }
    }

    public long getSyncTime() {
        return syncTime;
    }

    public boolean hasDetail() {
        if (info == null)
            return false;
        else
            return info.hasData();
    }

    public boolean isCleared() {
        return cleared;
    }

    public boolean isBlank() {
        //noinspection SimplifiableIfStatement
        if (getStamp() == 0) //unfinished
            return false;
        // A finished record counts as blank when every measured value is zero and the note is
        // empty.
        return getDistance() == 0 && getCalories() == 0 && getDuration() == 0 && getSteps() == 0 && TextUtils.isEmpty(getNote());
    }

    /** overwriting the receiver */
    public boolean mergeIfNewer(WorkoutRecord r) {
        //noinspection RedundantIfStatement
        if (getTargetKey() != r.getTargetKey()
                || getTypeCode() != r.getTypeCode()
                || getTarget() != r.getTarget()
                || getType() != r.getType()
                || getGoal() != r.getGoal()
                || getDate() != r.getDate()
                || getGoalMeters() != r.getGoalMeters()
                || !((
                    (getDuration() < r.getDuration())
                    && (getStamp() <= r.getStamp())
                )
                || getStamp() < r.getStamp()
            ))
            return false;
        // Reached only when every key field, date included, matches, and r either has a longer
        // duration with a stamp no older, or a strictly newer stamp. Example: with duration 600
        // and stamp 100 here, r at 900 and 100 merges, r at 300 and 200 merges, and r at 900 and
        // 50 does not.
        setCleared(r.isCleared());
        // initStamp runs before setInfo, so setInfo can then lift stamp to r's route timestamp if
        // that is later. The route object itself is taken from r.
        initStamp(r.getStamp());
        setInfo(r.getInfo());
        return true;
    }

    public void markFinished(long timestamp) {
        setCleared(true);
        initStamp(timestamp);
        if (info != null) {
            // The route is reset only after the clear flag and stamp are set.
            info.reset(timestamp);
        }
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setGoal(float goal) {
        this.goal = goal;
    }

    public void setNote(String note) {
        // The note lives in the route, so a route is created from the current stamp when needed.
        if (info == null)
            info = new Route(stamp);
        info.name = note;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setInfoString(String info,
                              boolean lazy) throws JSONException {
        // lazy is passed through to Route.fromJson; a null result leaves info null and stamp
        // unchanged.
        this.info = Route.fromJson(info, lazy);
        if (this.info != null && stamp < this.info.timestamp) {
            stamp = this.info.timestamp;
        }
    }

    public void setInfo(Route info) {
        this.info = info;
        if (info != null && stamp < info.timestamp) {
            stamp = info.timestamp;
        }
    }

    public void setSyncTime(long time) {
        syncTime = time;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("date", date);
            json.put("cleared", cleared ? 1 : 0);
            json.put("day", day);
            json.put("week", week);
            json.put("level", level);
            json.put("target", target);
            json.put("type", type);
            json.put("goal", goal);
            json.put("stamp", stamp);
            if (info != null) {
                // The route is nested as its own JSON text, the form that fromJson reads back with
                // optString.
                json.put("info", info.toJson());
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null on a JSON error.
            return null;
        }
    }

    @SuppressWarnings("unused")
    public void setStamp(long timestamp) {
        // Creates a route when absent, then aligns its timestamp so that getStamp returns exactly
        // this value.
        initStamp(timestamp);
        if (info != null) {
            info.timestamp = timestamp;
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void addInterval(int type,
                            int sets,
                            int reps) {
        int min = 0;
        if (AppSettingsHelper.isSupported(null, false)) {
            min = 1;
        }
        // The type must be below 7 and at least min; anything else is silently dropped, which
        // includes type 0 when AppSettingsHelper.isSupported is true.
        if (type >= min && type < 7) {
            intervals.add(new Interval(type, sets, reps));
        }
    }

    @Override
    public WorkoutRecord clone() {
        WorkoutRecord copy = null;
        try {
            // Object.clone copies every field, and since the class implements Cloneable it does
            // not throw here. intervals then gets its own list, sharing the Interval objects whose
            // fields are final, and the route is cloned.
            copy = (WorkoutRecord) super.clone();
            copy.intervals = new ArrayList<>(intervals);
            Route info = this.info;
            if (info != null) {
                copy.info = info.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        //noinspection SimplifiableIfStatement
        if (!(o instanceof WorkoutRecord)) {
            return false;
        }

        WorkoutRecord r = (WorkoutRecord) o;
        // Compares the plan values, stamp through getStamp, the clear flag, and the routes through
        // StringUtil.isEqual.
        return  getTargetKey() == r.getTargetKey()
                && getTypeCode() == r.getTypeCode()
                && getTarget() == r.getTarget()
                && getType() == r.getType()
                && getGoal() == r.getGoal()
                && getGoalMeters() == r.getGoalMeters()
                && (getStamp() == r.getStamp())
                && (isCleared() == r.isCleared())
                && (StringUtil.isEqual(getInfo(), r.getInfo()));
    }

    @Override
    public int compareTo(WorkoutRecord rhs) {
        // Ranks by plan position as level*1000 + week*7 + day; for example, level 1, week 2, day 3
        // gives 1017.
        return level * 1000 + week *7 + day - (rhs.level * 1000 + rhs.week * 7 + rhs.day);
    }

    public long getDate() {
        return date;
    }

    public int getGoalMeters() {
        // Goes through the float's decimal text, so a goal of 1.1 yields exactly 1100; intValue
        // drops any fraction of a metre.
        BigDecimal goal = new BigDecimal(String.valueOf(getGoal()));
        return goal.multiply(new BigDecimal(1000)).intValue();
    }

    public float getDistance() {
        // Like the other detail getters, this reads one field of the route and returns 0 when
        // there is no route.
        if (info != null) {
            return info.distance;
        } else {
            return 0;
        }
    }

    public float getGoal() {
        return goal;
    }

    public String toKey() {
        // Example: target 3, type 1, goal 5.0 and date 1000 give "3_1_5000_1000".
        return getTargetKey() + "_" + getTypeCode() + "_" + getGoalMeters() + "_" + getDate();
    }

    public float getCalories() {
        if (info != null) {
            return info.elevationGain;
        } else {
            return 0;
        }
    }

    public int getTargetKey() {
        return getTarget();
    }

    public ArrayList<Interval> getIntervals() {
        return intervals;
    }

    public float getRate() {
        if (info != null) {
            return info.speed;
        } else {
            return 0;
        }
    }

    public String toString() {
        return "target "
                + target
                + ", type "
                + type
                + ", goal "
                + goal
                + ", dist "
                + getDistance()
                + ", time "
                + getDuration()
                + ", kcal "
                + getCalories()
                + ", step "
                + getSteps()
                + ", timeStamp"
                + getStamp();
    }

    public float getAscent() {
        if (info != null) {
            return info.estimatedSeconds;
        } else {
            return 0;
        }
    }

    public String getNote() {
        if (info != null) {
            return info.name;
        } else {
            return "";
        }
    }

    public int getSteps() {
        if (info != null) {
            return info.offset;
        } else {
            return 0;
        }
    }

    /** pipe-separated summary of the record */
    public String toStorageString() {
        // Fields appear as date, level, week, day, target, type and goal, in that order; for
        // example, "1000|1|2|3|4|1|5.0".
        return date
                + "|"
                + level
                + "|"
                + week
                + "|"
                + day
                + "|"
                + target
                + "|"
                + type
                + "|"
                + goal;
    }

    public int getTarget() {
        return target;
    }

    public float getDuration() {
        if (info != null) {
            return info.duration;
        } else {
            return 0;
        }
    }
}
