package app.tracking;

import android.content.Context;
import android.util.Log;

import app.data.workout.AddWorkoutDbUtils;
import app.data.workout.WorkoutRecord;
import app.health.DailyGoalJson;
import app.health.WaterRecordJson;
import app.pedometer.data.StepRecordDao;
import app.prefs2.CrashReporter;
import app.prefs2.DiagnosticLogger;
import app.prefs2.FileCache;
import app.prefs2.PrefsHelper;
import app.resource.StringDecoder;
import app.stats.StepManager;
import app.util3.ErrorReporter;
import app.util3.WorkOutUtils;

import com.zaldadex.stepcounter.model.drinkwater.BackupWater;

import app.storage.DailyRecordWriter;
import app.storage.HourlyRecordWriter;
import app.record.DailyGoal;
import app.record.HourlyStepRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterBackup {

    private static final String KEY_VERSION = StringDecoder.decode("", "");
    private static final String KEY_ENTRIES = StringDecoder.decode("", "");
    private static final String KEY_REMINDERS = StringDecoder.decode("", "");
    private static final String KEY_WORKOUTS = StringDecoder.decode("", "");
    private static final String KEY_BACKUP = StringDecoder.decode("", "");
    private static final String KEY_ALARMS = StringDecoder.decode("", "");
    public ArrayList<WorkoutRecord> alarms;
    public BackupWater backup;
    public ArrayList<ActivityRecord> entries;
    public ArrayList<PendingChange> reminders;
    public ArrayList<app.route.WorkoutRecord> workouts;
    public int version;

    public WaterBackup() {

        version = 1;
    }

    private JSONObject toJson(BackupWater backupWater) {
        JSONObject all = new JSONObject();
        List<DailyGoal> goals = backupWater.getGoals();
        List<HourlyStepRecord> records = backupWater.getRecords();

        JSONArray goalA = new JSONArray();
        JSONArray recordsA = new JSONArray();
        for (DailyGoal goal : goals) {
            goalA.put(DailyGoalJson.toJson(goal));
        }

        for (HourlyStepRecord record : records) {
            JSONObject j = null;
            try {
                j = WaterRecordJson.toJson(record);
                recordsA.put(j);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }

        try {
            all.putOpt(StringDecoder.decode("", ""), goalA);
            all.putOpt(StringDecoder.decode("", ""), recordsA);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return all;
    }

    private static BackupWater fromJson(Context context, JSONObject backup) {
        BackupWater backupWater = new BackupWater(new ArrayList<>(), new ArrayList<>());
        if (backup == null) return backupWater;

        ArrayList<HourlyStepRecord> hourlyStepRecords = new ArrayList<>();
        ArrayList<DailyGoal> dailyGoals = new ArrayList<>();

        try {
            JSONArray goalA = backup.getJSONArray(StringDecoder.decode("", ""));
            JSONArray recordA = backup.getJSONArray(StringDecoder.decode("", ""));

            int goalCount = goalA.length();
            int recordCount = recordA.length();

            for (int i = 0; i < goalCount; i++) {
                DailyGoal goal = DailyGoalJson.fromJson(goalA.getJSONObject(i));
                dailyGoals.add(goal);
            }

            for (int i = 0; i < recordCount; i++) {
                HourlyStepRecord record = WaterRecordJson.fromJson(recordA.getJSONObject(i));
                hourlyStepRecords.add(record);
            }

            backupWater.setGoals(dailyGoals);
            backupWater.setRecords(hourlyStepRecords);

        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.logException(context, StringDecoder.decode("", ""), e, false);
        }

        return backupWater;
    }

    private static ArrayList<WorkoutRecord> parseAlarms(Context context, JSONArray array) {

        ArrayList<WorkoutRecord> addWorkoutRecords = new ArrayList<>();

        if (array == null) return addWorkoutRecords;

        int count = array.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject data = array.getJSONObject(i);
                WorkoutRecord record = WorkoutRecord.fromJson(data);
                if (record != null) {
                    addWorkoutRecords.add(record);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CrashReporter.getInstance().logMessage(context, StringDecoder.decode("", "") + e.getMessage());
                break;
            }
        }
        return addWorkoutRecords;
    }

    private static ArrayList<PendingChange> parseReminders(Context context, JSONArray array) {
        ArrayList<PendingChange> reminderEntries = new ArrayList<>();
        if (array == null) return reminderEntries;

        int count = array.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject data = array.getJSONObject(i);
                PendingChange record = PendingChange.fromJson(data);
                if (record != null) {
                    reminderEntries.add(record);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorReporter.logException(context, StringDecoder.decode("", ""), e, false);
                break;
            }
        }
        return reminderEntries;
    }

    public static WaterBackup load(Context context) {
        WaterBackup instance = new WaterBackup();
        instance.entries = StepRecordDao.queryRecords(context, true);

        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
        instance.reminders = PrefsHelper.getAllEntries(context);

        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }

        instance.workouts = WorkOutUtils.getAllWorkOut(context);
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }

        instance.backup = new BackupWater(StepManager.getInstance(context).getStepRecords(), StepManager.getInstance(context).getHourRecords());
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }

        instance.alarms = AddWorkoutDbUtils.getAll(context);
        if (PrefsHelper.isSupportedDevice()) {
            DiagnosticLogger.getInstance().logDebug(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }

        return instance;
    }

    private static ArrayList<app.route.WorkoutRecord> parseWorkouts(Context context, JSONArray workoutArray) {
        ArrayList<app.route.WorkoutRecord> workouts = new ArrayList<>();
        if (workoutArray == null) return workouts;

        int count = workoutArray.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject data = workoutArray.getJSONObject(i);
                app.route.WorkoutRecord record = app.route.WorkoutRecord.fromJson(data);
                if (record != null) {
                    workouts.add(record);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorReporter.logException(context, StringDecoder.decode("", ""), e, false);
                break;
            }
        }
        return workouts;
    }

    private static ArrayList<ActivityRecord> parseEntries(Context context, JSONArray array) {
        ArrayList<ActivityRecord> waterEntries = new ArrayList<>();
        if (array == null) return waterEntries;
        int count = array.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject data = array.getJSONObject(i);
                try {
                    long dayKey = data.getLong(StringDecoder.decode("", ""));
                    String encoded = data.getString(StringDecoder.decode("", ""));
                    ActivityRecord record = ActivityRecord.fromEncoded(context, encoded, dayKey);
                    if (record != null)
                        waterEntries.add(record);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorReporter.logException(context, StringDecoder.decode("", ""), e, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ErrorReporter.logException(context, StringDecoder.decode("", ""), e, false);
                break;
            }
        }
        return waterEntries;
    }

    public static WaterBackup fromFile(Context context, String path) {
        WaterBackup backup = new WaterBackup();

        File file = new File(path);
        if (!file.exists()) {
            backup.ensureLists();
            return backup;
        }

        Object o = FileCache.readGzipJsonFile(path);
        if (o == null) {
            o = FileCache.readJsonFile(path);
        }

        try {
            JSONObject data = null;
            if (o instanceof JSONObject) {
                data = (JSONObject) o;
            } else if (o instanceof JSONArray) {
                // Wrap legacy array data
                data = new JSONObject();
                data.put(KEY_ENTRIES, o);
                data.put(KEY_VERSION, 0);
            }

            int version;
            if (data != null) {
                version = data.optInt(KEY_VERSION, -1);
            } else {
                version = 0;
            }

            switch (version) {
                case 0:
                    // Legacy version
                    if (data != null)
                        backup.entries = parseEntries(context, data.getJSONArray(KEY_ENTRIES));

                    backup.reminders = new ArrayList<>();
                    break;

                case 1:
                    backup.entries = parseEntries(context, data.optJSONArray(KEY_ENTRIES));
                    backup.reminders = parseReminders(context, data.optJSONArray(KEY_REMINDERS));

                    backup.workouts = parseWorkouts(context, data.optJSONArray(KEY_WORKOUTS));
                    backup.backup = fromJson(context, data.optJSONObject(KEY_BACKUP));

                    backup.alarms = parseAlarms(context, data.optJSONArray(KEY_ALARMS));
                    break;

                default:
                    // Unsupported or corrupted data is ignored
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DiagnosticLogger.getInstance().appendToSecondaryEntry(context, StringDecoder.decode("", "") + e.getMessage());
            ErrorReporter.logException(context, StringDecoder.decode("", ""), e, false);
        }

        backup.ensureLists();

        return backup;
    }

    public static boolean restore(Context context, String path) {

        WaterBackup backup = WaterBackup.fromFile(context, path);

        // Save water history
        for (ActivityRecord record : backup.entries) {
            if (!StepRecordDao.saveRecord(context, record)) {
                // Log error
                ErrorReporter.logEventValue(context,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        null);

                DiagnosticLogger.getInstance().appendToSecondaryEntry(context,
                        StringDecoder.decode("", "") + record.dayKey + "\n" + record.toJson());
                DiagnosticLogger.getInstance().logMessage(context, StringDecoder.decode("", "") + record.dayKey + "\n" + record.toJson());
                return false;
            }
        }

        // Restore backed-up records and goals
        if (backup.backup != null) {
            BackupWater water = backup.backup;
            List<HourlyStepRecord> hourlyStepRecords = water.getRecords();
            List<DailyGoal> dailyGoals = water.getGoals();

            // restore hours data
            HourlyRecordWriter hourlyRecordWriter = new HourlyRecordWriter(context);
            hourlyRecordWriter.write(hourlyStepRecords);

            // restore daily goal
            DailyRecordWriter dailyGoalWriter = new DailyRecordWriter(context);
            int writeCount = dailyGoalWriter.write(dailyGoals);
            Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + writeCount);

        }

        // Save workout history
        for (app.route.WorkoutRecord workout : backup.workouts) {
            if (!WorkOutUtils.addWorkout(context, workout)) {
                // log error
                ErrorReporter.logEventValue(context,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        null);

                DiagnosticLogger.getInstance().appendToSecondaryEntry(context,
                        StringDecoder.decode("", "") + workout.getDate() + StringDecoder.decode("", "") + workout.getTargetKey() +
                                StringDecoder.decode("", "") + workout.getTypeCode() + StringDecoder.decode("", "") + workout.getGoalMeters() + "\n" + workout.getInfoString());

                DiagnosticLogger.getInstance().logMessage(context,
                        StringDecoder.decode("", "") + workout.getDate() + StringDecoder.decode("", "") + workout.getTargetKey() +
                                StringDecoder.decode("", "") + workout.getTypeCode() + StringDecoder.decode("", "") + workout.getGoalMeters() + "\n" + workout.getInfoString());
                return false;
            }
        }

        // Save alarms
        for (WorkoutRecord record : backup.alarms) {
            if (!AddWorkoutDbUtils.INSTANCE.saveWorkout(context, record)) {
                // log error
                ErrorReporter.logEventValue(context,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        null);
                DiagnosticLogger.getInstance().appendToSecondaryEntry(context,
                        StringDecoder.decode("", "") + record.addTime + StringDecoder.decode("", "") + record.workoutId + StringDecoder.decode("", "") + record.date + "\n" + record.toString());

                DiagnosticLogger.getInstance().logMessage(context,
                        StringDecoder.decode("", "") + record.addTime + StringDecoder.decode("", "") + record.workoutId + StringDecoder.decode("", "") + record.date + "\n" + record.toString());
                return false;
            }
        }

        boolean result = false;

        // Save reminders
        if (backup.reminders != null)
            result = PrefsHelper.restorePreferences(context, backup.reminders);
        if (!result) {
            // Log error
            ErrorReporter.logEventValue(context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    null);
        }
        return result;
    }

    public void ensureLists() {
        if (entries == null) {
            entries = new ArrayList<>();
        }

        if (reminders == null) {
            reminders = new ArrayList<>();
        }
        if (workouts == null) {
            workouts = new ArrayList<>();
        }

        if (backup == null) {
            backup = new BackupWater(new ArrayList<>(), new ArrayList<>());
        }

        if (alarms == null) {
            alarms = new ArrayList<>();
        }
    }

    public void save(Context context, String path) {
        JSONArray entryArray = new JSONArray();
        StringBuilder log = new StringBuilder(StringDecoder.decode("", ""));
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            ActivityRecord entry = entries.get(i);
            JSONObject record = new JSONObject();

            try {
                record.put(StringDecoder.decode("", ""), entry.dayKey);
                record.put(StringDecoder.decode("", ""), entry.encode());

                entryArray.put(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (i < 3) {
                log.append(entry.describe());
            } else {
                log.append(entry.dayKey).append(StringDecoder.decode("", "")).append(entry.getCount());
            }
            log.append("\n");
        }

        JSONArray reminderArray = new JSONArray();
        for (PendingChange e : reminders) {
            JSONObject obj = e.toJson();
            if (obj != null) {
                reminderArray.put(obj);
            }
        }

        JSONArray workoutArray = new JSONArray();

        for (app.route.WorkoutRecord workout : workouts) {
            JSONObject workoutJson = workout.toJson();
            if (workoutJson != null) {
                workoutArray.put(workoutJson);
            }
        }

        JSONObject waterJson;
        try {
            waterJson = toJson(backup);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));

            waterJson = new JSONObject();
        }

        JSONArray alarmArray = new JSONArray();

        for (WorkoutRecord alarm : alarms) {
            JSONObject j = alarm.toJson();
            if (j != null) {
                alarmArray.put(j);
            }
        }

        JSONObject root = new JSONObject();
        try {
            root.put(KEY_ENTRIES, entryArray);
            root.put(KEY_REMINDERS, reminderArray);
            root.put(KEY_WORKOUTS, workoutArray);
            root.put(KEY_BACKUP, waterJson);
            root.put(KEY_ALARMS, alarmArray);

            root.put(KEY_VERSION, version);
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.logException(context, StringDecoder.decode("", ""), e, false);
        }

        FileCache.writeGzipJsonFile(path, root);


        DiagnosticLogger.getInstance().appendToSecondaryEntry(context, log.toString());
    }
}
