package com.e.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * Stand-in for the device-id SDK (the SDK and its id server can't be had). The device id (utdid)
 * is made on this device once, 24 random characters, and kept in the app's preferences. An aid
 * comes only from the id server, which is not reachable: every aid request is answered with
 * code 1002 (none), so no aid is ever handed out. Nothing is sent.
 */
public final class b {
    public static final int CODE_NO_AID = 1002;

    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            id = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }

    public static void a(String appKey, String token, Context context, a callback) {
        if (callback != null) {
            callback.i(CODE_NO_AID, null);
        }
    }
}
