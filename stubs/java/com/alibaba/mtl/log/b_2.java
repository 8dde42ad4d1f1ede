package com.alibaba.mtl.log;

import android.content.Context;

/**
 * Stand-in for the analytics log SDK's global state (the SDK can't be had): holds the app context
 * the tracking client was given (com.tracking.client.Tracker.setContext).
 */
public final class b_2 {
    private static final b_2 instance = new b_2();
    public Context mContext;

    public static b_2 at() {
        return instance;
    }
}
