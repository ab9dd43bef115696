package steptracker.stepcounter.pedometer.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.workout.db.WalkPlanDbHelper;

import app.prefs2.DiagnosticLogger;

import app.util3.ErrorReporter;

import velviria.DatabaseMover;

public
class WorkOutProvider
          extends
          ContentProvider {
    public static final Uri contentUri = Uri.parse("content://steptracker.healthandfitness.walkingtracker.pedometer.PROVIDER2/workout_records");
    private final String dbName = "walk_plan.db";
    private SQLiteDatabase database;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("steptracker.healthandfitness.walkingtracker.pedometer.PROVIDER2",
                "workout_records",
                3);
        uriMatcher.addURI("steptracker.healthandfitness.walkingtracker.pedometer.PROVIDER2",
                "workout_records/#",
                4);
    }

    private void ensureDatabaseOpen() {
        if (database == null || !database.isOpen()) {
            database = openDatabase();
        }
    }

    private SQLiteDatabase openDatabase() {
        Context context = getContext();
        if (context == null) return null;
        Context dbContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dbContext = context.createDeviceProtectedStorageContext();
            if (!DatabaseMover.moveDatabase(dbContext, context, dbName)) {
                Log.w("WorkOutProvider", "Failed to migrate shared preferences.");
            }
        }
        try {
            database = new WalkPlanDbHelper(dbContext, dbName, null, 2).getWritableDatabase();
            return database;
        } catch (
                Exception e) {
            e.printStackTrace();
            Log.e("WorkOutProvider", "onCreate: " + e.getMessage());
            DiagnosticLogger.getInstance().logException(context, e, false);
            ErrorReporter.logException(context, "WorkOutProviderOnCreate", e, false);
            database = new WalkPlanDbHelper(dbContext, dbName, null, 2).getWritableDatabase();
            return database;
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        ensureDatabaseOpen();
        int rowsInserted = 0;
        int uriType = uriMatcher.match(uri);

        if (uriType == 3) {
            // Insert all rows in one transaction
            database.beginTransaction();
            try {
                for (ContentValues values : valuesArray) {
                    long id = database.insert("workout_records", null, values);
                    if (id >= 0) {
                        rowsInserted++;
                    }
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

        return rowsInserted;

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        ensureDatabaseOpen();
        int impact = 0;
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 3:
                impact = database.delete("workout_records", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("This is an Unknown URI " + uri);

        }
        return impact;
    }

    @Override
    public String getType(Uri uri) {
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 3: return "vnd.android.cursor.item.workout.records";
            default: return "";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureDatabaseOpen();
        long insertionID = 0;
        //Checks the URI match for the insert
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 3: insertionID = database.insert("workout_records", null, values);
                break;
            default: insertionID = -1;
                break;
        }
        if (insertionID < 0) {
            throw new SQLException("Insertion Failed for URI :" + uri);
        }
        return ContentUris.withAppendedId(uri, insertionID);
    }


    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ensureDatabaseOpen();
        int uriType = uriMatcher.match(uri);
        Cursor c;
        switch (uriType) {
            case 3:
                c = database.query("workout_records", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("This is an Unknown URI " + uri);
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ensureDatabaseOpen();
        int impact = 0;
        int uriType = uriMatcher.match(uri);
        switch (uriType) {
            case 3: impact = database.update("workout_records", values, selection, selectionArgs);
                break;
            default: throw new IllegalArgumentException("This is an Unknown URI " + uri);
        }

        return impact;
    }
}
