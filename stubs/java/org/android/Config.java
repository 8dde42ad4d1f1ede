package org.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside SDKs' config (the push SDK's and the media player's, which callers
 * name alike): the push SDK's traffic count and connection headers, kept in the app's
 * preferences, and the player's features.
 */
public class Config {
    private Config() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("agoo_stand_in", Context.MODE_PRIVATE);
    }

    /** Traffic counted and not yet saved. */
    public static Integer getData(Context context) {
        return Integer.valueOf(prefs(context).getInt("data_count", 0));
    }

    public static void setData(Context context, int count) {
        prefs(context).edit().putInt("data_count", count).apply();
    }

    /** The headers the push SDK sends its server: the app's key, version and device token. */
    public static Map<String, String> getConnectHeader(Context context) {
        SharedPreferences registration = context.getSharedPreferences("ucweb_message_stand_in", Context.MODE_PRIVATE);
        Map<String, String> header = new HashMap<String, String>();
        header.put("appkey", registration.getString("app_key", ""));
        header.put("app_version", registration.getString("app_version", ""));
        header.put("device_token", registration.getString("device_token", ""));
        return header;
    }

    /** The stand-in player plays only in its own view, never in a little floating window. */
    public static boolean supportLittleWindow() {
        return false;
    }
}
