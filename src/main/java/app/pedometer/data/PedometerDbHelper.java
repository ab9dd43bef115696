package app.pedometer.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the pedometer database.
 */
public class PedometerDbHelper extends SQLiteOpenHelper {
    private final String createTableSql =
            "CREATE TABLE pedometer (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,date INTEGER,info TEXT,temp1 TEXT,temp2 TEXT,temp3 TEXT)";

    /**
     * Create a helper object to create, open, and/or manage the data store.
     * @param context - Context to use to open or create the database.
     * @param name - Name of the database file, or null for an in-memory
     *      database
     * @param factory - Used to create cursor objects, or null for
     *      the default.
     * @param version - Version of the database.
     */
    public PedometerDbHelper(Context context,
                             String name,
                             SQLiteDatabase.CursorFactory factory,
                             int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
    }
}
