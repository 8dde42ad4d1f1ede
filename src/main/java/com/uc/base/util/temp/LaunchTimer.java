package com.uc.base.util.temp;

import com.uc.base.util.perf.PerfTracer;

/**
 * Launch points of the main activity, marked on the launch trace.
 */
public final class LaunchTimer {
    public static void onCreateFinished() {
        PerfTracer.mark();
    }

    public static void onResumed() {
        PerfTracer.mark();
    }
}
