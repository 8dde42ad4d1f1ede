/*
 * Holds a single TrafficStats, created when the class loads, and returns that same instance to
 * every caller.
 */
package com.uc.infoflow.yunos.base.stat;

public final class TrafficStatsHolder {
    private static final TrafficStats trafficStats = new TrafficStats();

    public static TrafficStats getTrafficStats() {
        return trafficStats;
    }
}
