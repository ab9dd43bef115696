/*
 * Stores and reads workout records through a content provider, where the four columns
 * workout_level, workout_week, workout_day and date identify a row, "record" holds the serialized
 * route and a "temp1" value of "1" marks the row as cleared. Writes upsert by trying an update and
 * inserting when exactly one row did not match, while deletes either rewrite rows with the cleared
 * flag or remove them outright. Readers turn cursor rows into WorkoutRecord objects, pass
 * workout_day divided by 1000 as the create distance, drop rows isEmptyWorkOut rejects, and the
 * detail readers then parse segments and upgrade older routes, writing them back. Shared static
 * state is a weak single-record cache, a weak list cache and the loadingThread reference;
 * saveWorkout, deleteWorkouts, deleteWorkoutsById and deleteWorkOut reset all three so the next
 * read queries again. getCachedWorkOutList fills the list cache on a background thread and reports
 * progress through local broadcasts.
 */
package app.util3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TimingLogger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import stats.AnalyticsLogger;
import app.pedometer.data.DateUtil;
import app.pedometer.data.util.WorkoutStatsNotifier;
import app.prefs2.DiagnosticLogger;
import app.prefs2.PrefsHelper;
import app.resource.StringDecoder;
import app.route.GeoPoint;
import app.route.Route;
import app.route.WorkoutRecord;

import steptracker.stepcounter.pedometer.provider.WorkOutProvider;

/**
 * Static helpers only; all state lives in the static cache fields, so callers on different threads
 * share the same caches and loader reference.
 */
public class WorkOutUtils {

    /**
     * Upserts the record text for the row matching all four keys and returns true when exactly one
     * row was updated or the insert returned a Uri. Any exception is logged and yields false. The
     * caches are dropped first so a later getCachedWorkOutList or getWorkOutByDate call cannot
     * serve the old record.
     */
    public static boolean saveWorkout(Context context, int targetKey, int typeKey,
                                      int goalKey, long date, String record) {
        cachedWorkOut = null;
        cachedWorkOutList = null;
        loadingThread = null;
        boolean result = false;
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("record", record);
            String[] selectionArgs = new String[]{
                    String.valueOf(targetKey), String.valueOf(typeKey),
                    String.valueOf(goalKey), String.valueOf(date)
            };
            String selection = "workout_level=? and workout_week=? and workout_day=? and date=?";
            // The update's return value is the number of matching rows, which decides between
            // keeping the row, inserting a new one, or collapsing duplicates.
            int rowCount = resolver.update(WORKOUT_URI, values, selection, selectionArgs);
            // More than one match means duplicate rows for the same keys; they are all deleted
            // here and a single fresh row is inserted below, so a rowCount of 2 leaves exactly one
            // row afterwards.
            if (rowCount > 1) {
                resolver.delete(WORKOUT_URI, selection, selectionArgs);
            }
            // Reached with zero matches or after the duplicate delete; the key columns are added
            // to the same values that already hold the record, so the insert writes a complete
            // row.
            if (rowCount != 1) {
                values.put("workout_level", targetKey);
                values.put("workout_week", typeKey);
                values.put("workout_day", goalKey);
                values.put("date", date);
                Uri uri = resolver.insert(WORKOUT_URI, values);
                result = uri != null;
            } else {
                result = true;
            }
        } catch (Exception ex) {
            // The exception is swallowed after logging, so result keeps its false default.
            ErrorReporter.logException(context, "updateWorkoutStatus", ex, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "updateWorkoutStatus,lv=" + targetKey + "," + typeKey + "," + goalKey + "," + date + "," + record + ",\nexp=" + ex.getMessage());
        }
        return result;
    }

    /**
     * Same upsert as saveWorkout but takes the keys from the record, writes getGoalMeters into
     * workout_day and also stores the cleared flag in temp1. It does not reset the caches.
     * Exceptions are logged and return false.
     */
    public static boolean addWorkout(Context context, WorkoutRecord workout) {
        boolean success = false;
        try {
            int targetKey = workout.getTargetKey();
            int typeKey = workout.getTypeCode();
            int goalKey = workout.getGoalMeters();
            long date = workout.getDate();
            String record = workout.getInfoString();
            // Readers treat only the exact string "1" as cleared, so any other value, including
            // this empty string, reads back as not cleared.
            String temp1 = workout.isCleared() ? "1" : "";
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("record", record);
            values.put("temp1", temp1);
            String[] selectionArgs = new String[]{
                    String.valueOf(targetKey), String.valueOf(typeKey),
                    String.valueOf(goalKey), String.valueOf(date)
            };
            String selection = "workout_level=? and workout_week=? and workout_day=? and date=?";
            int rowCount = resolver.update(WORKOUT_URI, values, selection, selectionArgs);
            if (rowCount > 1) {
                resolver.delete(WORKOUT_URI, selection, selectionArgs);
            }
            if (rowCount != 1) {
                values.put("workout_level", targetKey);
                values.put("workout_week", typeKey);
                values.put("workout_day", goalKey);
                values.put("date", date);
                Uri uri = resolver.insert(WORKOUT_URI, values);
                success = uri != null;
            } else {
                success = true;
            }
        } catch (Exception ex) {
            ErrorReporter.logException(context, "addWorkout", ex, false);
        }
        return success;
    }

    /**
     * Content URI of the workout provider; every query, update, insert and delete here goes
     * through it.
     */
    private static final Uri WORKOUT_URI = WorkOutProvider.contentUri;
    /**
     * Removes every row by passing a null selection, and returns the provider's deleted-row count,
     * or -1 when the delete throws.
     */
    public static int clearAll(Context context) {
        try {
            int count = context.getContentResolver().delete(WORKOUT_URI, null, null);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "clearAll," + count);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logException(context, "clearAll", e, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "clearAll,exp=" + e.getMessage());
        }
        return -1;
    }

    /**
     * Dropping the loader reference makes a running load stop after its current row, since
     * getAllWorkOutList and the loader thread compare themselves with loadingThread; the next
     * getCachedWorkOutList call then starts a fresh load.
     */
    public static void clearListCache() {
        loadingThread = null;
        cachedWorkOutList = null;
    }
    
    /**
     * Brings a stored route up to the current form. Routes with version below 4 are always
     * rewritten by re-serializing through getInfoString, and those below 3 that have segments are
     * also simplified at tolerance 1.0 before that write. The write matches on the four key
     * columns. getInfo must return a route here, so callers run fillWorkOutInfo first.
     */
    private static void upgradeWorkOut(Context context, WorkoutRecord workout) {
        Route routeInfo = workout.getInfo();
        boolean changed = false;
        List<GeoPoint> copy;

        if (routeInfo.version < 4) {
            changed = true;
        }
        if (routeInfo.segments != null && routeInfo.version < 3) {        	
            // First simplification pass for old routes; its result is part of the record written
            // back below.
            routeInfo.segments = PointCodec.simplify(routeInfo.segments, 1.0, routeInfo.graph);           
            changed = true;
        }
        // Only changed routes are written, so routes already at version 4 or later cost no
        // provider update.
        if (changed) {
            String record = workout.getInfoString();
            ContentValues values = new ContentValues();
            values.put("record", record);
            
            String selection = "workout_level=? and workout_week=? and workout_day=? and date=?";
            String[] selectionArgs = new String[]{String.valueOf(workout.getTargetKey()),
                    String.valueOf(workout.getTypeCode()), String.valueOf(workout.getGoalMeters()), 
                    String.valueOf(workout.getDate())};
            context.getContentResolver().update(WORKOUT_URI, values, selection, selectionArgs);
        }

        // simplify large routes once more
        if (routeInfo.segments != null && routeInfo.segments.size() > 400 && routeInfo.distance > 100) {
            // This second pass at tolerance 2.0 happens after the write, so it only shrinks the
            // in-memory route for display and is repeated on every load. For example, a 500-point
            // route of distance 250 simplified to 120 points is replaced, while a result of 3
            // points or fewer leaves the original points in place.
            copy = PointCodec.simplify(routeInfo.segments, 2.0, routeInfo.graph);
            if (copy.size() > 3) routeInfo.segments = copy;
        }
    }

    /**
     * Soft delete: each record is marked finished, and its record text and temp1 are rewritten on
     * the row matching its four keys, leaving the row in the table. temp1 becomes "1" only when
     * the record reports isCleared after markFinished. Caches are reset first, and any exception
     * stops the loop and is logged.
     */
    public static void deleteWorkouts(Context context, List<WorkoutRecord> workouts) {
        cachedWorkOut = null;
        cachedWorkOutList = null;
        loadingThread = null;
        try {
            // One timestamp is taken for the whole batch so every record in the list gets the same
            // finish time.
            long currentTime = System.currentTimeMillis();
            // The stats notifier receives the full list before any row is rewritten.
            WorkoutStatsNotifier.Companion.getInstance(context).onWorkoutsDeleted(
                    context, workouts);
            for (WorkoutRecord workout : workouts) {
                workout.markFinished(currentTime);
                String workOutInfo = workout.getInfoString();
                String temp1 = workout.isCleared() ? "1" : "";
                ContentValues values = new ContentValues();
                values.put("record", workOutInfo);
                values.put("temp1", temp1);
                String selection = "workout_level=? and workout_week=? and workout_day=? and date=?";
                String[] selectionArgs = new String[]{
                        String.valueOf(workout.getTargetKey()), String.valueOf(workout.getTypeCode()),
                        String.valueOf(workout.getGoalMeters()), String.valueOf(workout.getDate())
                };
                context.getContentResolver().update(WORKOUT_URI, values, selection, selectionArgs);
            }
        } catch (Exception e) {
        	if (PrefsHelper.isSupportedDevice())
        		Log.e("AddWorkout", "deleteWorkout Exception: " + e.getMessage());
            ErrorReporter.logException(context, "deleteWorkout", e, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "deleteWorkout,exp=" + e.getMessage());
        }
    }


    /**
     * Soft delete by row id: like deleteWorkouts, but temp1 is always set to "1" and each row is
     * found by _id. Null entries are skipped. The update count is only written to the debug log,
     * so a record whose id matches no row is silently ignored.
     */
    public static void deleteWorkoutsById(Context context, List<WorkoutRecord> workouts) {
        cachedWorkOut = null;
        cachedWorkOutList = null;
        loadingThread = null;
        try {
            long currentTime = System.currentTimeMillis();
            WorkoutStatsNotifier.Companion.getInstance(context).onWorkoutsDeleted(
                    context, workouts);
            for (WorkoutRecord workout : workouts) {
                if (workout == null)
                    continue;
                workout.markFinished(currentTime);
                String workOutInfo = workout.getInfoString();
                String temp1 = "1";
                ContentValues values = new ContentValues();
                values.put("record", workOutInfo);
                values.put("temp1", temp1);
                String selection = "_id=?";
                // The readers that call setSyncTime store the cursor's _id there, so getSyncTime
                // is the row id; getAllWorkOut and getWorkOutByDate never call setSyncTime, so
                // their records do not carry it.
                String[] selectionArgs = new String[]{String.valueOf(workout.getSyncTime())};
                int rowCount = context.getContentResolver().update(WORKOUT_URI, values, selection, selectionArgs);
                if (PrefsHelper.isSupportedDevice())
                    Log.d("AddWorkout", "deleteWorkout: _id:" + rowCount  + workout.getSyncTime()+ ", " +  workout.getTargetKey() + ", " + workout.getTypeCode() + ", " + workout.getGoalMeters() + ", " + workout.getDate());
            }
        } catch (Exception e) {
            ErrorReporter.logException(context, "deleteWorkoutBy_id", e, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "deleteWorkoutBy_id,exp=" + e.getMessage());
        }
    }
    
    /**
     * Parses the route's segments in place. JSON errors go to the diagnostic logs and crash
     * reporter, and running out of memory is reported to analytics; both are swallowed, so callers
     * carry on with whatever the route holds.
     */
    public static void fillWorkOutInfo(Context context, WorkoutRecord workout) {
        try {
            Route route = workout.getInfo();
            route.parseSegments();
        } catch (JSONException e) {
            app.prefs2.DiagnosticLogger.getInstance().appendToPrimaryLog(context, e.getMessage() + "\n");
            e.printStackTrace();
            ErrorReporter.logException(context, "fillWorkOutInfo", e, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "fillWorkOutInfo,exp=" + e.getMessage());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            AnalyticsLogger.onOutOfMemory();
        }
    }

    /**
     * Collects the day starts of all non-cleared rows, newest first. Distinct raw dates are mapped
     * through DateUtil.getDayStart, and the LinkedHashSet merges workouts from the same day while
     * keeping the descending order, so workouts at 9:00 and 18:00 on one day give a single entry.
     * An error returns the dates gathered so far.
     */
    public static LinkedHashSet<Long> getAllDataDates(Context context) {
        LinkedHashSet<Long> dates = new LinkedHashSet<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(WORKOUT_URI, new String[]{"distinct date"},
                    "(temp1 != 1 or temp1 is null)", null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long date = cursor.getLong(0);
                    dates.add(DateUtil.getDayStart(date));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logException(context, "getAllDataDate", e, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "getAllDataDate,exp=" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return dates;
    }

    /**
     * Counts non-cleared rows with COUNT(_id), using the application context. It neither requires
     * date > 0 nor applies isEmptyWorkOut, so it can differ from the sizes of the loaded lists. A
     * null context, an empty cursor or an exception gives 0.
     */
    public static int getWorkoutCount(Context context) {
        int count = 0;
        if (context == null) return count;
        Context appContext = context.getApplicationContext();
        Cursor cursor = null;
        try {
            ContentResolver resolver = appContext.getContentResolver();
            String[] projection = new String[]{"COUNT(_id)"};
            String whereClause = "(temp1 != 1 or temp1 is null)";
            String[] whereArgs = new String[]{};
            cursor = resolver.query(WORKOUT_URI, projection, whereClause, whereArgs, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Sums the distance of every non-cleared, non-empty workout. Each row is rebuilt as a record
     * and getDistance() is divided by 1000, so two records with 2500 and 1200 give 3.7. A row
     * whose JSON fails to parse is skipped, and an outer exception returns the sum gathered so
     * far; a null context gives 0.
     */
    public static float getTotalDistance(Context context) {
        float total = 0;
        if (context == null) {
            return total;
        }
        Context appContext = context.getApplicationContext();
        Cursor cursor = null;
        List<WorkoutRecord> workoutList = new ArrayList<>();
        try {
            ContentResolver resolver = appContext.getContentResolver();
            String[] projection = new String[]{"_id", "workout_level", "workout_week", "workout_day", "date", "record", "temp1"};
            String whereClause = "(temp1 != 1 or temp1 is null)";
            String[] whereArgs = new String[]{};
            cursor = resolver.query(WORKOUT_URI, projection, whereClause, whereArgs, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                int syncTimeIndex = cursor.getColumnIndex("_id");
                int targetKeyIdx = cursor.getColumnIndex("workout_level");
                int typeCodeIdx = cursor.getColumnIndex("workout_week");
                int goalMeterIdx = cursor.getColumnIndex("workout_day");
                int dateIdx = cursor.getColumnIndex("date");
                int recordIdx = cursor.getColumnIndex("record");
                int clearedIdx = cursor.getColumnIndex("temp1");
                do {
                    long syncTime = cursor.getLong(syncTimeIndex);
                    int targetKey = cursor.getInt(targetKeyIdx);
                    int typeCode = cursor.getInt(typeCodeIdx);
                    int goalKey = cursor.getInt(goalMeterIdx);
                    long date = cursor.getLong(dateIdx);
                    if (PrefsHelper.isSupportedDevice())
                    	Log.e("AddWorkout-getWorkout", "getAllWorkOutList: " + date +
                            ", " + goalKey);
                    String record = cursor.getString(recordIdx);
                    String removedStr = null;
                    if (!cursor.isNull(clearedIdx)) {
                        removedStr = cursor.getString(clearedIdx);
                    }
                    // Float division keeps the fraction, so a workout_day of 2500 becomes 2.5 for
                    // WorkoutRecord.create.
                    float distance = goalKey / 1000f;
                    try {
                        WorkoutRecord workout = WorkoutRecord.create(targetKey, typeCode, distance);
                        workout.setSyncTime(syncTime);
                        workout.setDate(date);
                        // getTotalDistance, getWorkoutListByDateRange and getAllWorkOutList pass
                        // true here, while getAllWorkOut and the single-record lookups pass false.
                        workout.setInfoString(record, true);
                        workout.setCleared("1".equals(removedStr));
                        //filter the workouts that has no valid data.
                        if (!isEmptyWorkOut(workout)) {
                            workoutList.add(workout);
                            total += workout.getDistance() / 1000;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return total;
    }

    /**
     * Loads every row with date > 0, newest first, including cleared rows (flagged via setCleared)
     * and rows isEmptyWorkOut would reject. Records get no sync time and no segment parsing or
     * upgrade, so this is the raw view of the table. Errors are logged and return the rows read so
     * far.
     */
    public static ArrayList<WorkoutRecord> getAllWorkOut(Context context) {
        ArrayList<WorkoutRecord> workoutList = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            String whereClause = "date > 0";
            String sortOrder = "date desc";
            cursor = resolver.query(WORKOUT_URI, null, whereClause, null, sortOrder);
            if (cursor != null) {
                // Presizing to the row count avoids repeated growth of the list while the cursor
                // is walked.
                workoutList.ensureCapacity(cursor.getCount());
                if (cursor.moveToFirst()) {
                    int typeCodeIdx = cursor.getColumnIndex("workout_week");
                    int goalMeterIdx = cursor.getColumnIndex("workout_day");
                    int dateIdx = cursor.getColumnIndex("date");
                    int recordIdx = cursor.getColumnIndex("record");
                    int targetKeyIdx = cursor.getColumnIndex("workout_level");
                    int clearedIdx = cursor.getColumnIndex("temp1");
                    do {
                        int typeCode = cursor.getInt(typeCodeIdx);
                        int goalMeter = cursor.getInt(goalMeterIdx);
                        long date = cursor.getLong(dateIdx);
                        String record = cursor.getString(recordIdx);
                        int targetKey = cursor.getInt(targetKeyIdx);
                        String removedStr = null;
                        if (!cursor.isNull(clearedIdx)) {
                            removedStr = cursor.getString(clearedIdx);
                        }
                        float distance = goalMeter / 1000f;
                        try {
                            WorkoutRecord e = WorkoutRecord.create(targetKey, typeCode, distance);
                            e.setDate(date);
                            e.setInfoString(record, false);
                            e.setCleared("1".equals(removedStr));
                            workoutList.add(e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logException(context, "getAllWorkOut", e, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "getAllWorkOut,exp=" + e.getMessage());
            DiagnosticLogger.getInstance().logException(context, e, false);
        } finally {
            if (cursor != null) cursor.close();
        }
        return workoutList;
    }

    /**
     * Zero-length arrays used only as monitors: cacheLock guards adds to the shared list and the
     * copy handed out while a load is running.
     */
    private static final byte[] cacheLock = new byte[0];
    /**
     * Serializes loader threads so only one fills the list cache at a time.
     */
    private static final byte[] listLock = new byte[0];

    /**
     * A record counts as empty only when its sync time is nonzero and its distance, calories,
     * duration and steps are all 0 with no note. A record whose syncTime is 0 is never reported
     * empty, whatever its totals.
     */
    private static boolean isEmptyWorkOut(WorkoutRecord workout) {
        if (workout.getSyncTime() != 0) {
            if (workout.getDistance() == 0
                    && workout.getCalories() == 0
                    && workout.getDuration() == 0
                    && workout.getSteps() == 0
                    && TextUtils.isEmpty(workout.getNote())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the weakly cached workout list, starting a background load when nothing is cached
     * and no load is running. On the first call the list does not exist yet, so an empty list
     * comes back and callers learn of the data through the broadcasts. While a load is still
     * adding rows, a copy taken under cacheLock is returned; once it has finished, the cached list
     * itself is handed out. forceReload drops both the cache and the loader reference before the
     * check.
     */
    public static ArrayList<WorkoutRecord> getCachedWorkOutList(Context context,
                                                                final int targetKey, boolean forceReload) {
        if (forceReload) {
            loadingThread = null;
            cachedWorkOutList = null;
        }
        ArrayList<WorkoutRecord> workoutList = null;
        if (cachedWorkOutList != null) {
            workoutList = cachedWorkOutList.get();
        }
        if (loadingThread == null && workoutList == null) {
            // The thread holds the application context only through a weak reference and gives up
            // without loading if it has been collected.
            final WeakReference<Context> contextRef =
                    new WeakReference<>(context.getApplicationContext());
            loadingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Context context = contextRef.get();
                    if (context == null) {
                        return;
                    }
                    // A thread that waited on listLock while a newer load replaced it exits here
                    // without touching the cache.
                    synchronized (listLock) {
                        // a newer load has replaced this thread
                        if (Thread.currentThread() != loadingThread) {
                            return;
                        }
                        ArrayList<WorkoutRecord> list = new ArrayList<>();
                        // The cache is published before it is filled, so concurrent callers see
                        // the growing list and, because loadingThread is still set, receive copies
                        // instead of the live list. The local variable keeps it reachable during
                        // the load.
                        cachedWorkOutList = new WeakReference<>(list);
                        getAllWorkOutList(context, list, true);
                        // Sent once all rows are read, before any segments are parsed or routes
                        // upgraded.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(
                                StringDecoder.decode("CXQ_cERyC2MeZRguDGUXbAxoUG4AZiF0OmUgc1d3N2wRaTRnRHILYx5lGC4UZRJvFWVFZRYuCUMASRxOJkwZQztMBUJiTytENkE5VDtXOVIzT2RUO0wBUwBfBlA9QQJFRA==","TSyVLJy9")));
                        // If a writer or forceReload reset loadingThread during the row load, this
                        // thread skips the parsing, the progress broadcasts and the final reset,
                        // leaving loadingThread to the newer caller.
                        if (Thread.currentThread() == loadingThread) {
                            long lastTime = 0;
                            int validCount = 0;
                            for (WorkoutRecord workout : list) {
                                fillWorkOutInfo(context, workout);
                                upgradeWorkOut(context, workout);
                                // Progress is throttled to every 8th record and at most once per
                                // second of elapsedRealtime. With 20 records parsed quickly, a
                                // broadcast follows the 8th, and the 16th sends another only if a
                                // second has passed since.
                                if ((++validCount % 8) == 0 && SystemClock.elapsedRealtime() > lastTime + 1000) {
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(
                                            StringDecoder.decode("RnQscBFyJGMsZUEuHGUEbEdoEG4DZgJ0BGU3cxZ3E2xeaSdnEXIkYyxlQS4EZQFvXmUFZRUuKkM-SQtOZ0w9Q3RMFkI3TwREBEFgVCtXKlJ4TyRUOEwiUz5fEVB8QSZFRA==","iQUwjD8r")));
                                    lastTime = SystemClock.elapsedRealtime();
                                }
                            }
                            // The closing broadcast is skipped only when the count is a multiple
                            // of 8 and the last progress broadcast happened in this same
                            // millisecond. An empty list (count 0 with lastTime 0) still sends it.
                            if ((validCount % 8) != 0
                                    || lastTime != SystemClock.elapsedRealtime()) {
                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(
                                        StringDecoder.decode("CXQ_cERyC2MeZRguDGUXbAxoUG4AZiF0F2UVc0B3AGwRaTRnRHILYx5lGC4UZRJvFWVFZRYuCUMtSSlOMUwuQztMBUJiTytENkE5VDtXOVIzT2RUO0wBUy1fM1AqQTVFRA==","yfnaHznR")));
                            }
                            // Clearing the reference marks the load complete, so later calls
                            // return the cached list directly and a new load can start once the
                            // weak cache is collected.
                            loadingThread = null;
                        }
                    }
                }
            });
            // The field is assigned before start, so the thread's identity checks against
            // loadingThread see itself.
            loadingThread.start();
        }
        if (workoutList != null) {
            synchronized (cacheLock) {
                // The live list is returned only when no loader is adding to it; otherwise the
                // caller gets a snapshot.
                if (loadingThread == null) {
                    return workoutList;
                }
                return new ArrayList<>(workoutList);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Counts non-cleared rows whose date lies in the inclusive range from startTime to endTime. No
     * empty-workout filter applies. A null context, an empty cursor or an exception gives 0.
     */
    public static int getWorkoutCountByDateRange(Context context, long startTime, long endTime) {
        int count = 0;
        if (context == null) return count;
        Context appContext = context.getApplicationContext();
        Cursor cursor = null;
        try {
            ContentResolver resolver = appContext.getContentResolver();
            String[] projection = new String[]{"COUNT(_id)"};
            String whereClause = "date >= ? AND date <= ? AND (temp1 != 1 or temp1 is null)";
            String[] whereArgs = new String[]{String.valueOf(startTime), String.valueOf(endTime)};
            cursor = resolver.query(WORKOUT_URI, projection, whereClause, whereArgs, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }


    /**
     * Returns non-cleared, non-empty workouts with dates in the inclusive range, newest first,
     * each with its row id as sync time, segments parsed and route upgraded (which may write rows
     * back). A null context returns null; otherwise the result is a list, possibly empty.
     */
    public static List<WorkoutRecord> getWorkoutListByDateRange(Context context, long startTime, long endTime) {
        if (context == null) return null;
        Context appContext = context.getApplicationContext();
        Cursor cursor = null;
        List<WorkoutRecord> workoutList = new ArrayList<>();
        try {
            ContentResolver resolver = appContext.getContentResolver();
            String[] projection = new String[]{
                    "_id", "workout_level", "workout_week", "workout_day", "date",
                    "record", "temp1"
            };
            String whereClause = "date >= ? AND date <= ? AND (temp1 != 1 or temp1 is null)";
            // A start of 0 is replaced by this fixed timestamp, so rows dated at or before it are
            // left out of an unbounded query.
            if (startTime == 0){
                startTime = 1451577601000L;
            }
            String[] whereArgs = new String[]{
                    String.valueOf(startTime),
                    String.valueOf(endTime)
            };
            cursor = resolver.query(WORKOUT_URI, projection, whereClause, whereArgs, "date desc");
            if (PrefsHelper.isSupportedDevice())
                Log.e("AddWorkout-getWorkout", "getCount: " + cursor.getCount());
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int syncTimeIndex = cursor.getColumnIndex("_id");
                    int targetKeyIdx = cursor.getColumnIndex("workout_level");
                    int typeCodeIdx = cursor.getColumnIndex("workout_week");
                    int goalMeterIdx = cursor.getColumnIndex("workout_day");
                    int dateIdx = cursor.getColumnIndex("date");
                    int recordIdx = cursor.getColumnIndex("record");
                    int clearedIdx = cursor.getColumnIndex("temp1");
                    do {
                        long syncTime = cursor.getLong(syncTimeIndex);
                        int targetKey = cursor.getInt(targetKeyIdx);
                        int typeCode = cursor.getInt(typeCodeIdx);
                        int goalKey = cursor.getInt(goalMeterIdx);
                        long date = cursor.getLong(dateIdx);
                        if (PrefsHelper.isSupportedDevice())
                        	Log.e("AddWorkout-getWorkout", "getAllWorkOutList: " + date + ", " + goalKey);
                        String record = cursor.getString(recordIdx);
                        String removedStr = null;
                        if (!cursor.isNull(clearedIdx)) {
                            removedStr = cursor.getString(clearedIdx);
                        }
                        float distance = goalKey;
                        try {
                            WorkoutRecord workout = WorkoutRecord.create(targetKey, typeCode, distance / 1000);
                            workout.setSyncTime(syncTime);
                            workout.setDate(date);
                            workout.setInfoString(record, true);
                            workout.setCleared("1".equals(removedStr));
                            //filter the workouts that has no valid data.
                            if (!isEmptyWorkOut(workout)) {
                                workoutList.add(workout);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                // Parsing and upgrading run after the cursor pass, once per kept record, and each
                // upgrade may issue a provider update.
                for (WorkoutRecord workout : workoutList) {
                    fillWorkOutInfo(appContext, workout);
                    upgradeWorkOut(appContext, workout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logException(context, "getWorkoutListByDateRange", e, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "getWorkoutListByDateRange,s-e=" + startTime + "-" + endTime + "\nexp=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return workoutList;
    }

    /**
     * Clears the given list and fills it with non-empty rows having date > 0, newest first, each
     * with its row id as sync time; segments are not parsed. With update true the list is the
     * shared cache, so each add holds cacheLock and the loop stops once the calling thread is no
     * longer loadingThread. TimingLogger writes its splits only when its tag is loggable at
     * verbose level.
     */
    public static void getAllWorkOutList(Context context, ArrayList<WorkoutRecord> workoutList, boolean update) {
        workoutList.clear();
        TimingLogger timingLogger = new TimingLogger("Timing", "getAllWorkOutList");
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            String[] projection = new String[]{
                    "_id", "workout_level", "workout_week", "workout_day", "date", "record", "temp1"
            };
            long startTime = System.currentTimeMillis();
            Calendar calendar5daysAgo = Calendar.getInstance();
            calendar5daysAgo.setTimeInMillis(System.currentTimeMillis());
            Calendar days5ago = app.pedometer.data.DateUtil.startOfDay(calendar5daysAgo);
            days5ago.add(Calendar.DAY_OF_MONTH, -5);
            String whereClause = "date > 0";
            String[] whereArgs = null;
            String sortOrder = "date desc";
            // 按时间降序排序
            cursor = resolver.query(WORKOUT_URI, projection, whereClause, whereArgs, sortOrder);
            if (cursor != null) {
                timingLogger.addSplit("query got " + cursor.getCount());
                if (cursor.moveToFirst()) {
                    int syncTimeIndex = cursor.getColumnIndex("_id");
                    int targetKeyIdx = cursor.getColumnIndex("workout_level");
                    int typeCodeIdx = cursor.getColumnIndex("workout_week");
                    int goalMeterIdx = cursor.getColumnIndex("workout_day");
                    int dateIdx = cursor.getColumnIndex("date");
                    int recordIdx = cursor.getColumnIndex("record");
                    int clearedIdx = cursor.getColumnIndex("temp1");
                    do {
                        long syncTime = cursor.getLong(syncTimeIndex);
                        int targetKey = cursor.getInt(targetKeyIdx);
                        int typeCode = cursor.getInt(typeCodeIdx);
                        int goalKey = cursor.getInt(goalMeterIdx);
                        long date = cursor.getLong(dateIdx);
                        String record = cursor.getString(recordIdx);
                        String removedStr = null;
                        if (!cursor.isNull(clearedIdx)) {
                            removedStr = cursor.getString(clearedIdx);
                        }
                        float distance = goalKey;
                        try {
                            WorkoutRecord workout = WorkoutRecord.create(targetKey, typeCode, distance / 1000);
                            workout.setSyncTime(syncTime);
                            workout.setDate(date);
                            workout.setInfoString(record, true);
                            workout.setCleared("1".equals(removedStr));
                            //filter the workouts that has no valid data.
                            if (isEmptyWorkOut(workout)) {
                                // continue in a do-while jumps to the loop condition, so the
                                // cursor still advances, but the loadingThread check below is
                                // skipped for this row.
                                continue;
                            }
                            timingLogger.addSplit("parse json");
                            if (update) {
                                synchronized (cacheLock) {
                                    workoutList.add(workout);
                                }
                            } else {
                                workoutList.add(workout);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Checked after every row, so a superseded load adds at most one more
                        // record before stopping.
                        if (update && Thread.currentThread() != loadingThread) {
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logException(context, "getAllWorkOutList", e, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "getAllWorkOutList,exp=" + e.getMessage());
            DiagnosticLogger.getInstance().logException(context, e, false);
        } finally {
            if (cursor != null) cursor.close();
        }
        timingLogger.dumpToLog();
    }

    /**
     * Looks up the first row matching all four keys and never returns null. When no row matches,
     * the row is empty, its JSON fails or the query throws, a fresh record with the given keys and
     * date is returned, holding a Route built from zeros, nulls and an empty point list. Segments
     * are not parsed here.
     */
    public static WorkoutRecord getWorkOutInfo(Context context, int targetKey,
                                               int typeCode, int goalMeter, long date) {
        Cursor cursor = null;
        WorkoutRecord targetWorkout = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            String[] projection = new String[]{"_id", "record", "temp1"};
            String whereClause = "workout_level=? and workout_week=? and workout_day=? and date=?";
            String[] whereArgs = new String[]{
                    String.valueOf(targetKey), String.valueOf(typeCode),
                    String.valueOf(goalMeter), String.valueOf(date)
            };
            cursor = resolver.query(WORKOUT_URI, projection, whereClause, whereArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int syncTimeIdx = cursor.getColumnIndex("_id");
                int recordIdx = cursor.getColumnIndex("record");
                int clearedIdx = cursor.getColumnIndex("temp1");
                long syncTime = cursor.getLong(syncTimeIdx);
                String removedStr = null;
                if (!cursor.isNull(clearedIdx)) {
                    removedStr = cursor.getString(clearedIdx);
                }
                String record = cursor.getString(recordIdx);
                float distance = goalMeter;
                try {
                    targetWorkout = WorkoutRecord.create(targetKey, typeCode, distance / 1000);
                    targetWorkout.setSyncTime(syncTime);
                    targetWorkout.setDate(date);
                    targetWorkout.setInfoString(record, false);
                    targetWorkout.setCleared("1".equals(removedStr));
                    //filter the workouts that has no valid data.
                    if (isEmptyWorkOut(targetWorkout)) {
                        targetWorkout = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("WorkOutUtils",
                    String.format(Locale.getDefault(), "load workout error %d,%d,%d,%d",
                            targetKey, typeCode, goalMeter, date));
            ErrorReporter.logException(context, "getWorkOutInfo", e, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "getWorkOutInfo,"+String.format(Locale.getDefault(), "%d,%d,%d,%d",
                    targetKey, typeCode, goalMeter, date)+",exp="+e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // Fallback for every failure path above, so callers can always read the keys and the
        // route.
        if (targetWorkout == null) {
            targetWorkout = WorkoutRecord.create(targetKey, typeCode, goalMeter / 1000f);
            targetWorkout.setDate(date);
            Route route = Route.create(0, 0, 0, 0,
                    0, null, null, null, null, null, 0, false, 0, new ArrayList<GeoPoint>());
            targetWorkout.setInfo(route);
        }
        return targetWorkout;
    }

    private static JSONObject cachedJson = null;
    //store:date
    private static WeakReference<WorkoutRecord> cachedWorkOut = null;
    /**
     * Identity of the thread currently filling the list cache; null means no load is running, and
     * writers set it to null so a running load stops.
     */
    private static Thread loadingThread = null;
    /**
     * Weak so the list can be collected once no caller holds it, after which the next
     * getCachedWorkOutList call loads it again.
     */
    private static WeakReference<ArrayList<WorkoutRecord>> cachedWorkOutList = null;

    /**
     * Returns the cached record when its date matches; otherwise queries by date alone and builds
     * a record from the first matching row, with no sort order, so several rows sharing a date
     * yield whichever the provider returns first. A record whose JSON fails to parse is still
     * returned and cached, because it was created before setInfoString; the error and raw text go
     * to the primary log. No row, an empty record or an exception give null.
     */
    public static WorkoutRecord getWorkOutByDate(Context context, long date) {
        WorkoutRecord workout = null;
        if (cachedWorkOut != null) {
            workout = cachedWorkOut.get();
            if (workout != null) {
                if (workout.getDate() == date) {
                    return workout;
                } else {
                    // A cached record for another date is dropped before the query, so a failed
                    // lookup leaves the cache empty.
                    cachedWorkOut = null;
                }
            }
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            String[] projection = new String[]{"workout_level", "workout_week", "workout_day", "record", "temp1"};
            String whereClause = "date=?";
            String[] whereArgs = new String[]{String.valueOf(date)};
            cursor = resolver.query(WORKOUT_URI, projection, whereClause, whereArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int targetKeyIdx = cursor.getColumnIndex("workout_level");
                int typeCodeIdx = cursor.getColumnIndex("workout_week");
                int goalMeterIdx = cursor.getColumnIndex("workout_day");
                int recordIdx = cursor.getColumnIndex("record");
                int clearedIdx = cursor.getColumnIndex("temp1");
                String removedStr = null;
                if (!cursor.isNull(clearedIdx)) {
                    removedStr = cursor.getString(clearedIdx);
                }
                int targetKey = cursor.getInt(targetKeyIdx);
                int typeCode = cursor.getInt(typeCodeIdx);
                int goalMeter = cursor.getInt(goalMeterIdx);
                String record = cursor.getString(recordIdx);
                float distance = goalMeter;
                workout = WorkoutRecord.create(targetKey, typeCode, distance / 1000);
                workout.setDate(date);
                workout.setCleared("1".equals(removedStr));
                try {
                    workout.setInfoString(record, false);
                    //filter the workouts that has no valid data.
                    if (isEmptyWorkOut(workout)) {
                        workout = null;
                    }
                } catch (JSONException e) {
                    DiagnosticLogger.getInstance().appendToPrimaryLog(context, e.getMessage() + "\n" + record);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("WorkOutUtils", String.format(Locale.getDefault(), "load workout error %d", date));
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (workout != null) {
            // Only hits are cached, so a date with no workout is queried again on every call.
            cachedWorkOut = new WeakReference<>(workout);
        }
        return workout;
    }

    /**
     * Loads the row with the given _id, with all columns, and returns it with segments parsed and
     * the route upgraded. It returns null when the row is missing, isEmptyWorkOut rejects it, its
     * JSON fails or the query throws.
     */
    public static WorkoutRecord queryWorkOutById(Context context, long _id) {
        Cursor cursor = null;
        WorkoutRecord workout = null;
        Context appContext = context.getApplicationContext();
        try {
            ContentResolver resolver = appContext.getContentResolver();
            String[] projection = null;
            String whereClause = "_id=?";
            String[] whereArgs = new String[]{String.valueOf(_id)};
            String sortOrder = "date desc";
            cursor = resolver.query(WORKOUT_URI, projection, whereClause, whereArgs, sortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                int syncTimeIndex = cursor.getColumnIndex("_id");
                int typeCodeIdx = cursor.getColumnIndex("workout_week");
                int goalMeterIdx = cursor.getColumnIndex("workout_day");
                int dateIdx = cursor.getColumnIndex("date");
                int recordIdx = cursor.getColumnIndex("record");

                int targetKeyIdx = cursor.getColumnIndex("workout_level");
                int clearedIdx = cursor.getColumnIndex("temp1");
            	
                
                String removedStr = null;
                if (!cursor.isNull(clearedIdx)) {
                    removedStr = cursor.getString(clearedIdx);
                }
                long syncTime = cursor.getLong(syncTimeIndex);
                int typeCode = cursor.getInt(typeCodeIdx);
                int goalKey = cursor.getInt(goalMeterIdx);
                long date = cursor.getLong(dateIdx);
                String record = cursor.getString(recordIdx);
                int targetKey = cursor.getInt(targetKeyIdx);

                float distance = goalKey;
                try {
                    workout = WorkoutRecord.create(targetKey, typeCode, distance / 1000);
                    workout.setSyncTime(syncTime);
                    workout.setDate(date);
                    workout.setInfoString(record, false);
                    workout.setCleared("1".equals(removedStr));
                    //filter the workouts that has no valid data.
                    if (isEmptyWorkOut(workout)) {
                        workout = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (workout != null) {
                 	if (PrefsHelper.isSupportedDevice())
                 	Log.d("AddWorkout-queryWorkOut", "查询到");
                    fillWorkOutInfo(appContext, workout);
                    upgradeWorkOut(appContext, workout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return workout;
    }

    /**
     * Hard delete of every row matching the four keys, after resetting the caches. It returns true
     * whenever the delete does not throw, even when no row matched, and false after logging an
     * exception.
     */
    public static boolean deleteWorkOut(Context context, int targetKey, int typeCode, int goalMeter, long date) {
        cachedWorkOut = null;
        cachedWorkOutList = null;
        loadingThread = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            String whereClause = "workout_level=? and workout_week=? and workout_day=? and date=?";
            String[] whereArgs = new String[]{
                    String.valueOf(targetKey), String.valueOf(typeCode),
                    String.valueOf(goalMeter), String.valueOf(date)
            };
            resolver.delete(WORKOUT_URI, whereClause, whereArgs);
            return true;
        } catch (Exception ex) {
            ErrorReporter.logException(context, "updateWorkoutStatus", ex, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "updateWorkoutStatus,l=" + targetKey + "," + typeCode + "," + goalMeter + "," + date + ",\nexp=" + ex.getMessage());
            return false;
        }
    }

    //other workout dates excluding the given date
    public static int getWorkoutCountExcluding(Context context, int targetKey, Long date) {
        // Counts non-cleared rows: with a null date, those with date > 0; otherwise those whose
        // date differs from the given one, which includes rows with date 0 or below. COUNT(date)
        // skips rows whose date is NULL. No row or an exception gives 0.
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            String selection;
            String[] selectionArg;
            // A null date means nothing is excluded, so the positive-date filter stands in for the
            // exclusion.
            if (date == null) {
                selection = "date > 0 and (temp1 != ? or temp1 is null)";
                selectionArg = new String[]{"1"};
            } else {
                selection = "date!=? and (temp1 != ? or temp1 is null)";
                selectionArg = new String[]{String.valueOf(date), "1"};
            }
            String[] projections = new String[]{"count (date)"};
            cursor = resolver.query(WORKOUT_URI, projections, selection, selectionArg, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logException(context, "reqAllWorkoutCount", e, false);
            app.prefs2.DiagnosticLogger.getInstance().logMessage(context, "reqAllWorkoutCount,l=" + targetKey + "," + date + "\nexp=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
