package org.android.agoo.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the push SDK's event report (named as its callers name it). There is no push
 * server on this machine, so each label is counted in the app's preferences, where the server's
 * tally would be.
 */
public class e {
    private e() {
    }

    public static void I(Context context, String label) {
        SharedPreferences prefs = context.getSharedPreferences("agoo_stand_in", Context.MODE_PRIVATE);
        prefs.edit().putInt("event_" + label, prefs.getInt("event_" + label, 0) + 1).apply();
    }
}
