package com.uc.base.metrics.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;

/**
 * Counters per category and MetricsType (NetClient counts its traffic under its tag), kept in the
 * SharedPreferences file "metrics" so counts survive until they are reported and reset.
 */
public final class MetricsManager {
    public static MetricsManager sInstance;

    private final Context context;

    /** Becomes sInstance; a null context means the application's. */
    public MetricsManager(Context context) {
        this.context = context;
        sInstance = this;
    }

    private static synchronized MetricsManager instance() {
        if (sInstance == null) {
            new MetricsManager(null);
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        Context ctx = context != null ? context : AppContextHolder.getApplicationContext();
        return ctx == null ? null : ctx.getSharedPreferences("metrics", Context.MODE_PRIVATE);
    }

    private static String key(String category, int type) {
        return category + "/" + type;
    }

    public static void record(String category, int type, long value) {
        MetricsManager manager = instance();
        synchronized (manager) {
            SharedPreferences prefs = manager.prefs();
            if (prefs != null) {
                String key = key(category, type);
                prefs.edit().putLong(key, prefs.getLong(key, 0L) + value).apply();
            }
        }
    }

    /** The decimal count, "0" when nothing was recorded. */
    public static String getMetric(String category, int type) {
        SharedPreferences prefs = instance().prefs();
        return String.valueOf(prefs == null ? 0L : prefs.getLong(key(category, type), 0L));
    }

    public final synchronized void reset(String category) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : prefs.getAll().keySet()) {
                if (key.startsWith(category + "/")) {
                    editor.remove(key);
                }
            }
            editor.apply();
        }
    }
}
