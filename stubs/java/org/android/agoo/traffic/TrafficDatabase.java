package org.android.agoo.traffic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.android.agoo.util.DateUtil;

/**
 * Stand-in for the push SDK's traffic store: the data_count table of MessageDbHelper, one row a
 * day.
 */
final class TrafficDatabase {
    private static TrafficDatabase sInstance;
    final MessageDbHelper dbHelper;

    private TrafficDatabase(Context context) {
        dbHelper = new MessageDbHelper(context);
    }

    static synchronized TrafficDatabase getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TrafficDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    /** The traffic saved for the day of the given time, 0 when none. */
    final long getTraffic(long time) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT size FROM data_count WHERE count_time=?",
                new String[] { DateUtil.formatDate(time) });
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    final boolean hasDate(String date) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT 1 FROM data_count WHERE count_time=?",
                new String[] { date });
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
