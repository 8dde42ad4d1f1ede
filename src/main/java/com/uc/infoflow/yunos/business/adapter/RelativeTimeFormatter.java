/*
 * Formats a timestamp relative to the day the formatter was built. Today shows a time of day, the
 * two previous days show a yesterday or day-before label with the time, earlier times in the
 * current year show month and day, and anything older shows year, month and day. The constructor
 * fixes four boundary calendars once and formatTime compares against them, so an instance kept
 * past midnight keeps the old day; SubscribeAdapter creates a new one for each bind.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.text.format.DateFormat;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class RelativeTimeFormatter {
    /**
     * Each boundary is set once in the constructor and never moved afterwards.
     */
    private final Calendar todayStart;
    private final Calendar yesterdayStart;
    private final Calendar dayBeforeYesterdayStart;
    /**
     * Holds midnight on January 1 of the current year, and serves as the lower bound of the
     * month-and-day case.
     */
    private final Calendar monthStart;

    public RelativeTimeFormatter() {
        Calendar now = Calendar.getInstance();
        // today start
        todayStart = Calendar.getInstance();
        todayStart.set(Calendar.YEAR, now.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, now.get(Calendar.MONTH));
        todayStart.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        // yesterday start
        yesterdayStart = Calendar.getInstance();
        yesterdayStart.set(Calendar.YEAR, now.get(Calendar.YEAR));
        yesterdayStart.set(Calendar.MONTH, now.get(Calendar.MONTH));
        // On the first of a month this sets day 0, which a lenient Calendar rolls back to the last
        // day of the previous month. The day-before boundary rolls back in the same way with -2.
        yesterdayStart.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);
        // the day before yesterday start
        dayBeforeYesterdayStart = Calendar.getInstance();
        dayBeforeYesterdayStart.set(Calendar.YEAR, now.get(Calendar.YEAR));
        dayBeforeYesterdayStart.set(Calendar.MONTH, now.get(Calendar.MONTH));
        dayBeforeYesterdayStart.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 2);
        dayBeforeYesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayBeforeYesterdayStart.set(Calendar.MINUTE, 0);
        dayBeforeYesterdayStart.set(Calendar.SECOND, 0);
        // start of the current year
        monthStart = Calendar.getInstance();
        monthStart.set(Calendar.YEAR, now.get(Calendar.YEAR));
        monthStart.set(Calendar.MONTH, Calendar.JANUARY);
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
    }

    public final String format(long time) {
        return formatTime(time);
    }

    public final String formatTime(long time) {
        String timeFormatted;
        // A zero or negative time is treated as now, so it shows as today's time of day.
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        // Any time after todayStart lands here, including times in the future.
        if (cal.after(todayStart)) {
            SimpleDateFormat format = SystemTimeUtils.createDateFormat("HH:mm");
            if (DateFormat.is24HourFormat(AppContextHolder.mContext)) { // 24小时制
                timeFormatted = format.format(new Date(time)).toString();
            } else { // 12小时制
                long todayStartTime = todayStart.getTimeInMillis();
                long targetTime = time;
                // Whole hours since midnight, truncated. For example, 12:40 gives 12 and 15:05
                // gives 15.
                long diffHour = (targetTime - todayStartTime) / (1000 * 60 * 60);
                // Before 12:00 the am label is used. From 12:00 to 12:59 the noon label is used
                // with the HH:mm time as it is. From 13:00 on, 12 hours are taken off so the HH:mm
                // pattern shows a 12-hour clock; for example, 15:05 shows with the pm label as
                // 03:05.
                if (diffHour < 12) {
                    timeFormatted = ResourceUtil.getString(R.string.wemedia_time_am) + " " + format.format(new Date(time)).toString();
                } else if (diffHour == 12) {
                    timeFormatted = ResourceUtil.getString(R.string.wemedia_time_noon) + " " + format.format(new Date(time)).toString();
                } else {
                    timeFormatted = ResourceUtil.getString(R.string.wemedia_time_pm) + " " + format.format(new Date(time - (1000 * 60 * 60 * 12))).toString();
                }
            }
        } else if (cal.before(todayStart) && cal.after(yesterdayStart)) {
            SimpleDateFormat format = SystemTimeUtils.createDateFormat("HH:mm");
            timeFormatted = ResourceUtil.getString(R.string.infoflow_yesterday) + " " + format.format(new Date(time)).toString();
        } else if (cal.before(yesterdayStart) && cal.after(dayBeforeYesterdayStart)) {
            SimpleDateFormat format = SystemTimeUtils.createDateFormat("HH:mm");
            timeFormatted = ResourceUtil.getString(R.string.infoflow_the_day_before_yesterday) + " " + format.format(new Date(time)).toString();
        } else if (cal.after(monthStart)) {
            // 当年
            SimpleDateFormat format = SystemTimeUtils.createDateFormat("MM/dd");
            timeFormatted = format.format(new Date(time)).toString();
        } else { // 不在当年: yyyy/MM/dd
            SimpleDateFormat format = SystemTimeUtils.createDateFormat("yyyy/MM/dd");
            timeFormatted = format.format(new Date(time)).toString();
        }
        return timeFormatted;
    }
}
