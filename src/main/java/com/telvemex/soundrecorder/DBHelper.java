/*
 * Keeps saved recordings in one SQLite table. addRecording inserts a row stamped with the current
 * time. getCount counts the rows. getRecordings reads name, path and length back in insertion
 * order as RecordingItem objects; time_added is stored but not read back.
 */
package com.telvemex.soundrecorder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The saved recordings: one table of name, path, length in ms and the time it was added.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "saved_recordings.db";
    private static final String TABLE_NAME = "saved_recordings";

    public DBHelper(Context context) {
        // Schema version 1; raising it makes SQLiteOpenHelper call onUpgrade on existing
        // databases.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow and are never reused, so sorting by _id gives insertion
        // order.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, path TEXT, length INTEGER, time_added INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long addRecording(String name, String path, long length) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("path", path);
        values.put("length", length);
        // Wall-clock milliseconds at insert time.
        values.put("time_added", System.currentTimeMillis());
        // Returns the new row id, or -1 if the insert fails.
        return getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    public int getCount() {
        // queryNumEntries returns a long, cut to int here.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NAME);
    }

    /** All recordings, the oldest first. */
    public ArrayList<RecordingItem> getRecordings() {
        // Columns are asked for in the order name, path, length, so the indexes 0, 1 and 2 below
        // must match it.
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{"name", "path", "length"},
                null, null, null, null, "_id");
        ArrayList<RecordingItem> items = new ArrayList<RecordingItem>();
        while (cursor.moveToNext()) {
            RecordingItem item = new RecordingItem();
            item.name = cursor.getString(0);
            item.path = cursor.getString(1);
            item.length = cursor.getLong(2);
            items.add(item);
        }
        // The cursor is closed only after every row is copied out.
        cursor.close();
        return items;
    }
}
