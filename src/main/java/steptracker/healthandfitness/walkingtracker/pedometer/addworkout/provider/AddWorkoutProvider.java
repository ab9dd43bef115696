package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.data.workout.WorkoutDatabaseHelper;

/** The workouts added by hand: the add_workout table of WorkoutDatabaseHelper, read and written by AddWorkoutDbUtils. */
public class AddWorkoutProvider extends ContentProvider {
    public static final String AUTHORITY = "steptracker.healthandfitness.walkingtracker.pedometer.ADD_WORKOUT";
    private static final String TABLE = "add_workout";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    private static final int RECORDS = 1;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(AUTHORITY, TABLE, RECORDS);
    }

    private SQLiteDatabase database;

    private SQLiteDatabase db() {
        if (database == null || !database.isOpen()) {
            database = new WorkoutDatabaseHelper(getContext(), "add_workout.db", null, 2).getWritableDatabase();
        }
        return database;
    }

    private static void check(Uri uri) {
        if (uriMatcher.match(uri) != RECORDS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        return db().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return uriMatcher.match(uri) == RECORDS ? "vnd.android.cursor.dir/vnd.add_workout" : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        long id = db().insert(TABLE, null, values);
        if (id < 0) {
            throw new SQLException("Insertion failed for " + uri);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        return db().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        return db().update(TABLE, values, selection, selectionArgs);
    }
}
