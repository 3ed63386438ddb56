/*
 * Wraps a SQLite database with a BlackList table of numbers and caller names, plus a CallLog
 * table. open must run before addBlackListEntry, because open creates the helper and sets
 * database, which is null until then.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlackListStore {
    public DatabaseHelper helper;

    public final Context context;
    public SQLiteDatabase database;

    public BlackListStore(Context context) {
            this.context = context;
    }

    public void open()  {
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Database file name and schema version 1; raising the version makes SQLiteOpenHelper
            // run onUpgrade.
            super(context, "SuperCallBlocker", null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // PhoneNumber is UNIQUE and not null in both tables, so each number appears at most
            // once per table.
            db.execSQL("create table BlackList (_id integer primary key autoincrement, "
                    + "PhoneNumber text UNIQUE not null, "
                    + "CallerName text);");
            db.execSQL("create table CallLog (_Id integer primary key autoincrement, "
                    + "PhoneNumber text UNIQUE not null, "
                    + "CallerName text, "
                    + "CallDateTime text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades drop both tables and rebuild them empty, losing every stored row.
            db.execSQL("DROP TABLE IF EXISTS BlackList");
            db.execSQL("DROP TABLE IF EXISTS CallLog");
            onCreate(db);
        }

    }

    public long addBlackListEntry(String phoneNumber, String callerName) {
        ContentValues values = new ContentValues();
        values.put("PhoneNumber", phoneNumber);
        values.put("CallerName", callerName);
        // insert returns the new row id, or -1 when the row is rejected, for example a PhoneNumber
        // already present or null.
        return database.insert("BlackList", null, values);
    }
}
