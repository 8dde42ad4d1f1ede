package com.analytics.sdk.core;

import java.util.Map;

/**
 * Stand-in for the statistics service client (the service can't be had): each event is kept in
 * the local event log (see StatLog) and sent nowhere. The many names callers use all hand on to
 * send.
 */
public final class StatClient {

    public static void send(String category, Map params, String... extras) {
        StatLog.append(category, params, extras);
    }

    public static void sendWithExtras(String category, Map params, String[] extras) {
        send(category, params, extras);
    }

    public static void sendEventWithParams(String category, Map params, String[] extras) {
        send(category, params, extras);
    }

    public static void sendEvent(String category, Map params) {
        send(category, params);
    }

    public static void sendEventFromBuilder(String category, Map params) {
        send(category, params);
    }

    public static void commit(String category, Map params) {
        send(category, params);
    }

    public static void commitBuilder(String category, Map params) {
        send(category, params);
    }

    public static void report(String category, Map params) {
        send(category, params);
    }

    public static void upload(String category, Map params) {
        send(category, params);
    }

    public static void onEvent(String category, Map params) {
        send(category, params);
    }

    public static void log(String category, Map params) {
        send(category, params);
    }

    public static void stat(String category, Map params) {
        send(category, params);
    }

    /**
     * The app asks for its cached events to go out, giving a reason code; there is nowhere to send
     * them, so the request itself is logged.
     */
    public static void upload(int reason) {
        send("upload", null, String.valueOf(reason));
    }

    public static void onLifecycleEvent(int reason) {
        upload(reason);
    }
}
