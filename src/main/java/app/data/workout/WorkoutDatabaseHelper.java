package app.data.workout;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WorkoutDatabaseHelper extends SQLiteOpenHelper {
    private final String createTableSql = "CREATE TABLE add_workout (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,id INTEGER NOT NULl,date INTEGER NOT NULl,step INTEGER,duration INTEGER,kcal REAL,disMt REAL,disImp REAL,elevMt REAL,elevImp REAL,speedMt REAL,speedImp REAL,masterType INTEGER,addTime INTEGER,modifyTime INTEGER,isUserModifyKcal INTEGER DEFAULT 0,deleted INTEGER DEFAULT 0,note TEXT,extraStr1 TEXT,extraStr2 TEXT,extraStr3 TEXT,extraInt1 INTEGER,extraInt2 INTEGER,extraInt3 INTEGER,extraDouble1 REAL,extraDouble2 REAL,extraDouble3 REAL)";

    public WorkoutDatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE add_workout (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,id INTEGER NOT NULl,date INTEGER NOT NULl,step INTEGER,duration INTEGER,kcal REAL,disMt REAL,disImp REAL,elevMt REAL,elevImp REAL,speedMt REAL,speedImp REAL,masterType INTEGER,addTime INTEGER,modifyTime INTEGER,isUserModifyKcal INTEGER DEFAULT 0,deleted INTEGER DEFAULT 0,note TEXT,extraStr1 TEXT,extraStr2 TEXT,extraStr3 TEXT,extraInt1 INTEGER,extraInt2 INTEGER,extraInt3 INTEGER,extraDouble1 REAL,extraDouble2 REAL,extraDouble3 REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int i, int i2) {
        if (i == 1) {
            database.execSQL("CREATE TABLE add_workout (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,id INTEGER NOT NULl,date INTEGER NOT NULl,step INTEGER,duration INTEGER,kcal REAL,disMt REAL,disImp REAL,elevMt REAL,elevImp REAL,speedMt REAL,speedImp REAL,masterType INTEGER,addTime INTEGER,modifyTime INTEGER,isUserModifyKcal INTEGER DEFAULT 0,deleted INTEGER DEFAULT 0,note TEXT,extraStr1 TEXT,extraStr2 TEXT,extraStr3 TEXT,extraInt1 INTEGER,extraInt2 INTEGER,extraInt3 INTEGER,extraDouble1 REAL,extraDouble2 REAL,extraDouble3 REAL)");
        }
    }
}
