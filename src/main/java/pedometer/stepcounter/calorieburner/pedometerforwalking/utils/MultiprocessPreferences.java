package pedometer.stepcounter.calorieburner.pedometerforwalking.utils;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

public class MultiprocessPreferences extends ContentProvider {
    public static String authority = "pedometer.stepcounter.calorieburner.pedometerforwalking.PREFFERENCE_AUTHORITY";
    private static final int MATCH_CODE = 0x10000;   //匹配码
    private static UriMatcher uriMatcher;//uri匹配
    /**
     * Any URI under authority with exactly two path segments maps to MATCH_CODE; everything else
     * matches -1.
     */
    private static void initUriMatcher(Context context) {
        uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(authority, "*/*", MATCH_CODE);
        Uri.parse("content://" + authority);
    }

    @Override
    public boolean onCreate() {
        // The matcher is static, so it is built once per process and shared by every instance.
        if (uriMatcher == null) {
            initUriMatcher(getContext());
        }
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        //check uri
        int code = uriMatcher.match(uri);
        if (code != MATCH_CODE) {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        // Ignores the selection and removes every key, not just the one in the URI; the return
        // value is always 0.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        preferences.edit().clear().apply();
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same MIME type.
        return "vnd.android.cursor.item/vnd." + authority + ".item";
    }

    @SuppressLint("NewApi")
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        //check uri
        int code = uriMatcher.match(uri);
        if (code != MATCH_CODE) {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext()).edit();
        // Each value's Java type picks the setter. A null value removes the key, and any other
        // type throws before anything is saved.
        Set<Map.Entry<String, Object>> vSet = values.valueSet();
        for (Map.Entry<String, Object> entry : vSet) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                throw new IllegalArgumentException("Unsupported type " + uri);
            }
        }
        // apply writes asynchronously on API 9 and up; older versions use the blocking commit.
        if (Build.VERSION.SDK_INT>8) {
            editor.apply();
        }else{
            editor.commit();
        }
        // Always returns null instead of an item URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        //check uri
        int code = uriMatcher.match(uri);
        if (code != MATCH_CODE) {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }
        // The first path segment is the key and the second names the type to read.
        String key = uri.getPathSegments().get(0);
        String type = uri.getPathSegments().get(1);
        // The single column is named after the key. A missing key yields a cursor with no rows, so
        // getCount() returns 0.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{key});
        try {
            SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
            if (!sharedPreference.contains(key)) {
                return matrixCursor;
            }
            MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
            Object value = null;
            if ("string".equals(type)) {
                value = sharedPreference.getString(key, null);
            } else if ("boolean".equals(type)) {
                // Booleans are sent as 1 or 0 because cursor rows have no boolean type.
                value = sharedPreference.getBoolean(key, false) ? 1 : 0;
            } else if ("long".equals(type)) {
                value = sharedPreference.getLong(key, 0L);
            } else if ("integer".equals(type)) {
                value = sharedPreference.getInt(key, 0);
            } else if ("float".equals(type)) {
                value = sharedPreference.getFloat(key, 0f);
            } else {
                throw new IllegalArgumentException("Unsupported type " + uri);
            }
            rowBuilder.add(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Writes are only supported through insert, so this method always throws.
        throw new UnsupportedOperationException();
    }
}
