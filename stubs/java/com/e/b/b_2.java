package com.e.b;

import com.analytics.sdk.core.StatLog;

import java.util.Map;

/**
 * Stand-in for the page-tracking analytics SDK (it can't be had): Mr() is the SDK, Ms() its default
 * tracker, and q() appends the hit it is given to the local event log (see StatLog). Nothing is
 * sent.
 */
public final class b_2 {
    private static final b_2 sInstance = new b_2();

    public static b_2 Mr() {
        return sInstance;
    }

    public b_2 Ms() {
        return this;
    }

    public void q(Map hit) {
        StatLog.append("ut", hit);
    }
}
