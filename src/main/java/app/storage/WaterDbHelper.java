package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The water database: the drinks logged (drink) and each day's goal (goal). */
class WaterDbHelper extends SQLiteOpenHelper {
    static final String DRINK = "drink";
    static final String GOAL = "goal";
    private static WaterDbHelper instance;

    static synchronized WaterDbHelper get(Context context) {
        if (instance == null) {
            instance = new WaterDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private WaterDbHelper(Context context) {
        super(context, "water.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE drink (record_time INTEGER PRIMARY KEY, capacity REAL, water REAL, state INTEGER, add_time INTEGER, modify_time INTEGER)");
        db.execSQL("CREATE TABLE goal (date INTEGER PRIMARY KEY, target INTEGER, state INTEGER, add_time INTEGER, modify_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
