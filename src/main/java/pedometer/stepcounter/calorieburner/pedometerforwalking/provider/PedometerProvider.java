package pedometer.stepcounter.calorieburner.pedometerforwalking.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.pedometer.data.PedometerDbHelper;

/**
 * The daily step records (table pedometer of {@link PedometerDbHelper}), shared with the app's
 * other processes. Selections and sort orders come from the callers.
 */
public class PedometerProvider extends ContentProvider {

    public static final String AUTHORITY = "steptracker.healthandfitness.walkingtracker.pedometer.pedometerprovider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/pedometer");
    private static final String TABLE = "pedometer";
    private static final String DB_NAME = "pedometer.db";

    private PedometerDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new PedometerDbHelper(getContext(), DB_NAME, null, 1);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insertOrThrow(TABLE, null, values);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }
}
