/*
 * SQLite store for lists kept between screens. onCreate builds two tables whose columns are the
 * record key names. insertData turns a key-to-value map into one row, deleteData empties a table,
 * and getRecordList returns all of its rows.
 */
package com.allmodulelib.HelperLib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

/**
 * The lists that the start-up loads keep here: operators and states, a column per key name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String sqtable_OperatorList = "OperatorList";
    public static final String sqtable_StateList = "StateList";

    public DatabaseHelper(Context context) {
        // Both tables are created by onCreate only when the database file does not exist yet.
        super(context, "allmodule.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names must equal the keys of inserted maps, because insertData uses each
        // key as a column.
        db.execSQL("CREATE TABLE " + sqtable_OperatorList + " (SERVICEID TEXT, SERVICENAME TEXT, SMSCODE TEXT, SERVICETYPE TEXT, SERVICEMODE TEXT, OPERATORID TEXT)");
        db.execSQL("CREATE TABLE " + sqtable_StateList + " (STATEID TEXT, STATENAME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteData(String table) {
        // A null where clause deletes every row in the table.
        getWritableDatabase().delete(table, null, null);
    }

    public Cursor getRecordList(String table) {
        // Every column and every row, in no set order. The caller owns the cursor.
        return getReadableDatabase().query(table, null, null, null, null, null, null);
    }

    /**
     * A map with keys SERVICEID and SMSCODE becomes one row with those two columns filled and the
     * rest null. SQLiteDatabase.insert returns -1 rather than throwing when a key is not a column.
     */
    public void insertData(String table, Map<String, String> record) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> field : record.entrySet()) {
            values.put(field.getKey(), field.getValue());
        }
        getWritableDatabase().insert(table, null, values);
    }
}
