package com.analytics.sdk.core;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the statistics services, which can't be had: every event the app hands to a
 * statistics client (StatClient, com.f.a.a.e_2, com.tracking.client.Tracker) is appended as one
 * line to app_stat/events.log under the app's data dir. Nothing is sent anywhere. Lines given
 * before a context is known are kept and written once init is called.
 */
public final class StatLog {
    private static File logFile;
    private static final ArrayList pending = new ArrayList();

    public static synchronized void init(Context context) {
        if (logFile != null || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        logFile = new File(app.getDir("stat", Context.MODE_PRIVATE), "events.log");
        for (Object line : pending) {
            write((String) line);
        }
        pending.clear();
    }

    /**
     * One line: time, category, the params as a JSON object, then any extra arguments.
     */
    public static synchronized void append(String category, Map params, String... extras) {
        StringBuilder line = new StringBuilder();
        line.append(System.currentTimeMillis()).append('\t').append(category).append('\t');
        line.append(params == null ? "{}" : new JSONObject(params).toString());
        if (extras != null) {
            for (String extra : extras) {
                line.append('\t').append(extra);
            }
        }
        if (logFile == null) {
            pending.add(line.toString());
        } else {
            write(line.toString());
        }
    }

    public static synchronized File getLogFile() {
        return logFile;
    }

    private static void write(String line) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(logFile, true);
            out.write((line + "\n").getBytes("UTF-8"));
        } catch (Exception e) {
            // a lost stat line is not worth failing the caller
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
