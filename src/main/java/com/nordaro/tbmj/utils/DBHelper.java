/*
 * Opens city.db and creates the city table on first open; createDataBase then imports the raw text
 * resource into it. createDataBase must run before the table is read. Any later call finds rows
 * already there and returns without reading the file.
 */
package com.nordaro.tbmj.utils;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordaro.tbmj.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * City table (_id, name, pinyin), filled from res/raw/city.txt ("name,pinyin" per line) while it is empty.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "city.db";
    private static final int DB_VERSION = 1;

    private Context mContext;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table city (_id integer primary key autoincrement, name text, pinyin text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        // Any row at all counts as a finished import, so a filled table is never re-read from the
        // file.
        if (DatabaseUtils.queryNumEntries(db, "city") > 0) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getResources().openRawResource(R.raw.city), "UTF-8"));
        // One transaction covers the whole import. It is faster than committing each row, and if
        // any line fails nothing is kept, so the table stays empty and the next call imports
        // again.
        db.beginTransaction();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line needs at least one comma, or parts[1] throws and the import is rolled
                // back. Fields after the second are ignored, so "name,pinyin,extra" stores only
                // name and pinyin.
                String[] parts = line.split(",");
                db.execSQL("insert into city (name, pinyin) values (?, ?)", new Object[]{parts[0], parts[1]});
            }
            db.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike. Without setTransactionSuccessful the inserts are
            // rolled back, and the reader is closed either way.
            db.endTransaction();
            reader.close();
        }
    }
}
