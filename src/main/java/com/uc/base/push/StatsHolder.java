/*
 * Holds the one shared DailyCounterStore that PushNotifier increments after posting.
 */
package com.uc.base.push;

public final class StatsHolder {
    public static DailyCounterStore stats = new DailyCounterStore();
}
