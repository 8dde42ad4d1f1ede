package com.uc.infoflow.yunos.business.database;

import android.database.sqlite.SQLiteDatabase;

import com.uc.base.system.app.AppContextHolder;

import java.util.List;

/**
 * The app's wemedia database once it is open: the handles to read and to write it.
 */
public final class WemediaDbHelper {
    public SQLiteDatabase readableDb;
    public SQLiteDatabase writableDb;

    /** Opens the named database with the tables, making or upgrading them to the version. */
    public final synchronized void open(List tables, String name, int version) {
        if (writableDb == null) {
            DatabaseHelper helper = new DatabaseHelper(tables, AppContextHolder.getApplicationContext(), name, version);
            writableDb = helper.getWritableDatabase();
            readableDb = helper.getReadableDatabase();
        }
    }
}
