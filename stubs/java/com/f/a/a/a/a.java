package com.f.a.a.a;

import android.content.Context;

import com.analytics.sdk.core.StatLog;

/**
 * Stand-in for the statistics SDK's start-up entry (the SDK can't be had): opens the local event
 * log under the app's data dir and notes the process stat config it is given. Nothing is sent.
 */
public final class a {

    public static void a(Context context, Object processConfig) {
        StatLog.init(context);
        StatLog.append("init", null, processConfig == null ? "" : processConfig.getClass().getName());
    }
}
