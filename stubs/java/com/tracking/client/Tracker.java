package com.tracking.client;

import android.app.Application;
import android.content.Context;

import com.alibaba.mtl.log.b_2;
import com.analytics.sdk.core.StatLog;
import com.jalravia.label.Labeled;
import com.jalravia.lifecycle.LifecycleRegistrar;

import java.util.HashMap;

/**
 * Stand-in for the tracking SDK's client (the SDK can't be had): keeps the context and channel,
 * starts the app's own activity tracking (com.jalravia.lifecycle) and writes what it is told to
 * report into the local event log (see StatLog). Nothing is sent anywhere.
 */
public final class Tracker {
    private static final Tracker instance = new Tracker();
    private static String channel;

    public static Tracker getInstance() {
        return instance;
    }

    public static void setContext(Context context) {
        b_2.at().mContext = context;
        StatLog.init(context);
    }

    public static void init(Application application) {
        LifecycleRegistrar.register(application);
    }

    public static void setChannel(String value) {
        channel = value;
    }

    /** Logs the label (the app key) only; nothing secret is written. */
    public static void report(Labeled labeled) {
        HashMap params = new HashMap();
        params.put("label", labeled == null ? null : labeled.getLabel());
        params.put("channel", channel);
        StatLog.append("tracker", params);
    }
}
