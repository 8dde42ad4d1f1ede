package com.uc.base.push;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.push.handler.MessageRouterHolder;

/**
 * Life of the push business side in its process. Each sign of life (a message, an alarm, the
 * half-hourly timer) calls onLaunch: the first one starts the handlers (message 5), and the first
 * one of a day reports the earlier day's push counts and drops all but today's.
 */
public final class LifeCycleHelper {
    private static final String KEY_REPORT_DAY = "push_daily_report_day";
    /** The counters of StatsHolder.stats that are counted, under the names they are reported with. */
    private static final String[][] COUNTERS = {
            {"recv", "02FF2D83F17F611D9CFF53622F595B83"},
            {"show", "3FB99AE58708BC943457F2F837041D26"},
            {"click", "41FD0FAB8626492EAEF34D17053E5E20"},
            {"delete", "26BC2058A6DE428E764D647EDE9DAA4C"},
            {"alarm", "A5F79E33687823E9081DDF1789E2CB1E"}};
    private static boolean launched = false;

    private LifeCycleHelper() {
    }

    public static void onLaunch() {
        synchronized (LifeCycleHelper.class) {
            if (!launched) {
                launched = true;
                MessageRouterHolder.getInstance().handler.sendBizMessage(5, null);
            }
        }
        reportDaily();
    }

    /**
     * Once a day: yesterday's counts go to the statistics (none on the very first day), then the
     * store keeps only today's.
     */
    static synchronized void reportDaily() {
        long today = System.currentTimeMillis() / 86400000;
        long lastDay = PushParams.getLong(KEY_REPORT_DAY, -1L);
        if (lastDay == today) {
            return;
        }
        DailyCounterStore stats = StatsHolder.stats;
        if (lastDay != -1L) {
            EventBuilder builder = new EventBuilder().put("ev_ct", "push").put("ev_ac", "daily");
            for (String[] counter : COUNTERS) {
                builder.put(counter[0], String.valueOf(stats.getInt(counter[1], -1)));
            }
            StatClient.send("push", builder);
        }
        stats.clearDataExceptToday();
        PushParams.putLong(KEY_REPORT_DAY, today);
    }
}
