package com.uc.infoflow.yunos.business.weather.util;

import java.util.Calendar;

public final class WeatherUtil {
    /** Day runs from 6:00 to 18:00 local time. */
    public static boolean isDaytime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }
}
