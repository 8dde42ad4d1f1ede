/*
 * Carries a database helper, a table list, a name and a version, and on run hands all four
 * unchanged to the helper's open call.
 */
package com.uc.infoflow.yunos.business.wemedia.database;

import com.uc.infoflow.yunos.business.database.WemediaDbHelper;

import java.util.List;

/**
 * Opens the named database with its tables, off the main thread.
 */
public final class DatabaseTask implements Runnable {
    private final WemediaDbHelper helper;
    private final List tables;
    private final String name;
    private final int version;

    public DatabaseTask(WemediaDbHelper helper, List tables, String name, int version) {
        this.helper = helper;
        this.tables = tables;
        this.name = name;
        this.version = version;
    }

    @Override
    public final void run() {
        // Runs on whatever thread executes the task; the task itself starts no thread.
        helper.open(tables, name, version);
    }
}
