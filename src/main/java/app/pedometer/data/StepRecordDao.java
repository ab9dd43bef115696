package app.pedometer.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.tracking.ActivityRecord;

import app.resource.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;

import pedometer.stepcounter.calorieburner.pedometerforwalking.provider.PedometerProvider;

import app.prefs2.PrefsHelper;
import app.prefs2.DiagnosticLogger;
import app.util3.ErrorReporter;

/**
 * Saves the records to the content provider.
 * Retrieves the records from the content provider.
 */
public class StepRecordDao {

    private static final Uri contentUri = PedometerProvider.CONTENT_URI;


    /**
     * Saves the step record to the content provider.
     * If there is an existing record for the date, update the contents,
     * otherwise insert a new record.
     * @param context Context used to get the contentResolver object.
     * @param stepRecord Activity object to be saved.
     * @return True if the record was saved.
     */
    public static boolean saveRecord(Context context, ActivityRecord stepRecord) {
        boolean success = false;
        try {
            // Get the content resolver
            ContentResolver db = context.getContentResolver();

            // Create new fields to update.
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode("", ""), stepRecord.dayKey);

            // Convert the object to a string in Json format and update the contents field.
            String jsonString = stepRecord.toJson();
            if (jsonString != null) {
                values.put(StringDecoder.decode("", ""), jsonString);

                // Update the existing record if present.
                String where = StringDecoder.decode("", "") + stepRecord.dayKey;
                int count = db.update(contentUri, values, where, null);

                // If more than one row matched, delete them all;
                // a single fresh row is inserted below.
                if (count > 1) {
                    db.delete(contentUri, where, null);
                }

                // Insert when not exactly one row was updated.
                if (count != 1) {
                    Uri insertUri = db.insert(contentUri, values);
                    if (insertUri != null) {
                        success = true;
                    }
                }
                else {
                    success = true;
                }
            }

        } catch (Exception e) {
            ErrorReporter.logException(context, StringDecoder.decode("", "") ,e, false);
            if (stepRecord != null) {
                DiagnosticLogger.getInstance().logMessage(context, StringDecoder.decode("", "") + stepRecord.dayKey +
                        StringDecoder.decode("", "") + stepRecord.toJson() + StringDecoder.decode("", "") + e.getMessage());
            }
        }
        return success;
    }


    /**
     * Removes all records from the content provider.
     * @param context Context
     * @return Number of records deleted, or -1 on failure.
     */
    public static int deleteAll(Context context) {
        int count = -1;
        try {
            ContentResolver db = context.getContentResolver();
            count = db.delete(contentUri, null, null);
            DiagnosticLogger.getInstance().logMessage(context, StringDecoder.decode("", "") + count);
        }
        catch (Exception e) {
            count = -1;
            e.printStackTrace();
            DiagnosticLogger.getInstance().logMessage(context, StringDecoder.decode("", "") + e.getMessage());
        }
        return count;
    }

    /**
     * Runs a single-column query on the content provider and returns the
     * integer in the first row, or 0 if there is none.
     * @param context Context used to get the contentResolver object.
     * @return Integer value of the first row, or 0.
     */
    public static int count(Context context) {
        int recordCount = 0;
        Cursor cursor = null;
        try {
            ContentResolver db = context.getContentResolver();
            String[] columns = {StringDecoder.decode("", "")};
            cursor = db.query(contentUri, columns, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                recordCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recordCount;
    }


    /**
     * Retrieves a list of all non-empty records from the content provider.
     * @param context Context used to get the contentResolver object.
     * @param sortFlag Selects which of the two sort orders is used.
     * @return Array list of step records.
     */
    public static ArrayList<ActivityRecord> queryRecords(Context context, boolean sortFlag) {
        ArrayList<ActivityRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver db = context.getContentResolver();
            String sortColumn;
            if (sortFlag) {
                sortColumn = StringDecoder.decode("", "") + StringDecoder.decode("", "");
            } else {
                sortColumn = StringDecoder.decode("", "") + StringDecoder.decode("", "");
            }
            cursor = db.query(contentUri,
                    null,
                    null,
                    null,
                    sortColumn);

            if (cursor != null && cursor.moveToFirst()) {

                int idColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                int dateColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                int contentColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));

                do {
                    try {
                        int id = cursor.getInt(idColumnIdx);
                        long date = cursor.getLong(dateColumnIdx);
                        String content = cursor.getString(contentColumnIdx);
                        JSONArray jsonContent = null;
                        if (content != null && !content.equals("") && !content.equals(StringDecoder.decode("", ""))) {
                            jsonContent = new JSONArray(content);
                        }
                        ActivityRecord record = new ActivityRecord(context, id, date, jsonContent);
                        // Don't add empty records to the list.
                        if (record.getCount() != 0 ||
                                record.getBonus() != 0 ||
                                record.getSessions() > 0 ||
                                record.getLastTime() != 0) {
                            list.add(record);
                        }
                    } catch (Exception e) {
                        DiagnosticLogger.getInstance().logTagged(context, StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + e);
                        ErrorReporter.reportCrash(e);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logException(context, StringDecoder.decode("", "") , e, false);
            DiagnosticLogger.getInstance().logMessage(context,
                    StringDecoder.decode("", "") + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Retrieves the records selected by the given bounds.
     * @param context Context used to get the contentResolver object.
     * @param start Lower bound used in the query.
     * @param end Upper bound used in the query.
     * @return Array of step records, or null if nothing was found.
     */
    public static ActivityRecord[] queryRecordsBetween(Context context, long start, long end) {
        ActivityRecord[] records = null;
        Cursor cursor = null;
        try {
            ContentResolver db = context.getContentResolver();
            cursor = db.query(contentUri,
                    null,
                    StringDecoder.decode("", "") + start + StringDecoder.decode("", "") + end,
                    null,
                    StringDecoder.decode("", ""));


            if (cursor != null && cursor.moveToFirst()) {
                records = new ActivityRecord[cursor.getCount()];

                int idColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                int dateColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                int contentColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                int i = 0;
                do {
                    try {
                        int id = cursor.getInt(idColumnIdx);
                        long date = cursor.getLong(dateColumnIdx);
                        String content = cursor.getString(contentColumnIdx);
                        JSONArray jsonContent = null;
                        if (content != null && !content.equals("") && !content.equals(StringDecoder.decode("", ""))) {
                            jsonContent = new JSONArray(content);
                        }
                        ActivityRecord record = new ActivityRecord(context, id, date, jsonContent);
                        records[i] = record;
                        ++i;
                    } catch (Exception e) {
                        DiagnosticLogger.getInstance().logTagged(context, StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + e);
                        ErrorReporter.reportCrash(e);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logException(context, StringDecoder.decode("", "") + start + StringDecoder.decode("", "") + end, e, false);
            DiagnosticLogger.getInstance().logMessage(context,
                    StringDecoder.decode("", "") + start + StringDecoder.decode("", "") + end +
                            StringDecoder.decode("", "") + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }


    /**
     * Returns how many records qualify, up to a maximum of 3.
     * @param context Context used to get the contentResolver object.
     * @return Number of qualifying records. Max is 3.
     */
    public static synchronized int countRecent(Context context) {
        int recentRecordCount = 0;
        Cursor cursor = null;
        try {
            // Read a preliminary value first; individual records are only
            // scanned when it reaches three.
            ContentResolver db = context.getContentResolver();
            String[] columns = {StringDecoder.decode("", "")};
            cursor = db.query(contentUri, columns,
                    StringDecoder.decode("", ""),
                    new String[]{"", StringDecoder.decode("", ""), StringDecoder.decode("", "")},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                recentRecordCount = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }

            if (recentRecordCount >= 3) {
                long today = DateUtil.startOfToday();
                recentRecordCount = 0;
                cursor = db.query(contentUri,
                        null,
                        StringDecoder.decode("", ""),
                        new String[]{"", StringDecoder.decode("", ""), StringDecoder.decode("", "")},
                        StringDecoder.decode("", ""));

                if (cursor != null && cursor.moveToFirst()) {

                    int idColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                    int dateColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                    int contentColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));

                    do {
                        int id = cursor.getInt(idColumnIdx);
                        long date = cursor.getLong(dateColumnIdx);
                        String content = cursor.getString(contentColumnIdx);
                        JSONArray jsonContent = null;
                        if (content != null && !content.equals("") && !content.equals(StringDecoder.decode("", ""))) {
                            jsonContent = new JSONArray(content);
                        }
                        ActivityRecord record = new ActivityRecord(context, id, date, jsonContent);
                        // Records with a positive count always qualify.
                        boolean viewable = (record.getCount() > 0);
                        if (!viewable) {

                            // Otherwise only today's record qualifies, and only
                            // when today has steps.
                            if (date == today && PrefsHelper.todaySteps > 0) {
                                viewable = true;
                            }
                        }
                        if (viewable) {
                            recentRecordCount++;
                        }

                    } while (cursor.moveToNext() && recentRecordCount < 3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recentRecordCount;
    }

    /**
     * Returns how many records with a positive count qualify, up to a maximum of 10.
     * @param context Context used to get the contentResolver object.
     * @return Number of qualifying records. Max is 10.
     */
    public static synchronized int countRecentGoal(Context context) {
        int recentRecordCount = 0;
        Cursor cursor = null;
        try {
            // Read a preliminary value first
            ContentResolver db = context.getContentResolver();
            String[] columns = {StringDecoder.decode("", "")};
            cursor = db.query(contentUri, columns,
                    StringDecoder.decode("", ""),
                    new String[]{"", StringDecoder.decode("", ""), StringDecoder.decode("", "")},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                recentRecordCount = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }

            // If it reaches 10, scan the individual records
            if (recentRecordCount >= 10) {
                recentRecordCount = 0;
                cursor = db.query(contentUri,
                        null,
                        StringDecoder.decode("", ""),
                        new String[]{"", StringDecoder.decode("", ""), StringDecoder.decode("", "")},
                        StringDecoder.decode("", ""));

                if (cursor != null && cursor.moveToFirst()) {

                    int idColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                    int dateColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));
                    int contentColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""));

                    do {
                        int id = cursor.getInt(idColumnIdx);
                        long date = cursor.getLong(dateColumnIdx);
                        String content = cursor.getString(contentColumnIdx);
                        JSONArray jsonContent = null;
                        if (content != null && !content.equals("") && !content.equals(StringDecoder.decode("", ""))) {
                            jsonContent = new JSONArray(content);
                        }
                        ActivityRecord record = new ActivityRecord(context, id, date, jsonContent);
                        // Never count records with no step counts.
                        if (record.getCount() > 0) {
                            recentRecordCount++;
                        }

                    } while (cursor.moveToNext() && recentRecordCount < 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return recentRecordCount;
    }

    /**
     * Returns the record associated with a record date.
     * @param context Context used to get the contentResolver object.
     * @param recordId Date of the record.
     * @return Step record for the given date.
     */
    public static ActivityRecord queryById(Context context, long recordId) {
        return queryByIdWithDebug(context, recordId, null);
    }

    /**
     * Returns the record associated with a record date.
     * @param context Context used to get the contentResolver object.
     * @param recordId Date of the record.
     * @param debugInfo Receives debug text if not null.
     * @return Step record for the given date.
     */
    public static ActivityRecord queryByIdWithDebug(Context context, long recordId, StringBuilder debugInfo) {

        if (debugInfo != null) {
            debugInfo.append(StringDecoder.decode("", ""));
            debugInfo.append(recordId);
        }

        ActivityRecord record = null;
        Cursor cursor = null;

        try {
            ContentResolver db = context.getContentResolver();
            cursor = db.query(contentUri,
                    null,
                    StringDecoder.decode("", "") + recordId,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                String contents = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));

                if (debugInfo != null) {
                    debugInfo.append(StringDecoder.decode("", ""));
                    debugInfo.append(contents);
                }

                JSONArray jsonContent = null;
                if (contents != null && !contents.equals("") && !contents.equals(StringDecoder.decode("", ""))) {
                    jsonContent = new JSONArray(contents);
                }

                record = new ActivityRecord(context, id, recordId, jsonContent);

            }
        } catch (Exception e) {
            if (debugInfo != null) {
                debugInfo.append(StringDecoder.decode("", ""));
                debugInfo.append(e.getMessage());
            }
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

    /**
     * Applies an entry value to the record of the given day, creating the
     * record if needed, and saves it.
     * @param context Context used to open the content provider.
     * @param date The date to update.
     * @param stepsValue The value to apply.
     * @param stepsSecsOffset Second value passed along with the entry.
     * @return The updated activity record for the given day or null.
     */
    public static ActivityRecord addSteps(Context context, long date, int stepsValue, int stepsSecsOffset) {
        ActivityRecord activityRecord = queryById(context, date);
        if (activityRecord == null) {
            activityRecord = new ActivityRecord(context, -1, date, null);
        }
        activityRecord.setEntryValue(context, stepsValue, stepsSecsOffset);
        boolean success = saveRecord(context, activityRecord);
        if (success) {
            return activityRecord;
        }
        return null;
    }
}
