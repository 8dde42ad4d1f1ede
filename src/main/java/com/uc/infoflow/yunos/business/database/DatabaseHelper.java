package com.uc.infoflow.yunos.business.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/** Helper class for open/create/upgrade/downgrade our {@link SQLiteDatabase}. */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /** tables to work with. */
    private final List tables;

    /**
     * Constructs a new helper instance.
     *
     * @param tables all tables to work with, cannot be null.
     * @param context the context to work with.
     * @param name name of the database file.
     * @param version version of the database.
     */
    public DatabaseHelper(List tables, Context context, String name, int version) {
        // A null factory makes SQLiteOpenHelper use the default cursor factory.
        super(context, name, null, version);
        this.tables = tables;
    }

    /**
     * Automatically called by system to create a new database for the first time.
     *
     * @param db the database.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // One try wraps the whole loop, so the first exception ends it and later tables are not
        // created in this call.
        try {
            for (Table table : (List<Table>) tables) {
                // Each statement uses CREATE TABLE IF NOT EXISTS, so tables that already exist are
                // left as they are.
                String sql = SqlBuilder.createTableSql(table.getTableName(), table.getColumns());
                db.execSQL(sql);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called when upgrading to a new version; creates the tables newer than the old version.
     *
     * @param db the database to be upgraded.
     * @param oldVersion version for the old database.
     * @param newVersion version for the new database.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only tables newer than the old schema are created. For example, with oldVersion 2 a
        // table with mVersion 3 is created and one with mVersion 2 is skipped. Null entries are
        // skipped.
        for (Table table : (List<Table>) tables) {
            Table.prepare();
            if (table == null || table.mVersion <= oldVersion) {
                continue;
            }
            // Each table has its own try, so a failure skips only that table.
            try {
                String sql = SqlBuilder.createTableSql(table.getTableName(), table.getColumns());
                db.execSQL(sql);
            } catch (Exception e) {
            }
        }
    }

    /** Downgrades are ignored. */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
