package com.uc.base.util.perf;

import com.uc.base.util.temp.StatsRecorder;

import java.util.ArrayList;
import java.util.List;

/**
 * The launch trace: each mark records the milliseconds since the app's start time; saveData
 * keeps the marks of this launch in the app's store under perf_trace, comma separated.
 */
public final class PerfTracer {
    private static long sStartTime;
    private static final List<Long> sMarks = new ArrayList<Long>();

    public static synchronized void init() {
        sMarks.clear();
        sStartTime = System.currentTimeMillis();
    }

    public static synchronized void setStartTime(long startTime) {
        sStartTime = startTime;
    }

    public static synchronized void mark() {
        sMarks.add(System.currentTimeMillis() - sStartTime);
    }

    public static void checkpoint() {
        mark();
    }

    public static synchronized void saveData() {
        StringBuilder sb = new StringBuilder();
        for (Long mark : sMarks) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(mark);
        }
        StatsRecorder.setStringValue("perf_trace", sb.toString());
    }
}
