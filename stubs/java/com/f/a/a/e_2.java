package com.f.a.a;

import com.analytics.sdk.core.StatClient;
import com.analytics.sdk.core.StatLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the statistics SDK's client under its obfuscated name (the SDK can't be had): the
 * same client as com.analytics.sdk.core.StatClient, whose bodies these names hand on to. Nothing
 * is sent anywhere.
 */
public final class e_2 {
    /**
     * SDK settings by slot: 1 disabled ids, 2 max events per minute, 3 max cached lines, 4 app
     * name.
     */
    static final Map settings = new HashMap();

    public static void b(String category, Map params) {
        StatClient.send(category, params);
    }

    public static void a(String category, Map params, String[] extras) {
        StatClient.send(category, params, extras);
    }

    public static void fU(int reason) {
        StatClient.upload(reason);
    }

    public static void p(int slot, String value) {
        synchronized (settings) {
            settings.put(Integer.valueOf(slot), value);
        }
        StatLog.append("config", null, String.valueOf(slot), value);
    }
}
