/*
 * Holds a one-entry attribute array and the index of its entry.
 */
package com.uc.infoflow.yunos;

public final class TimeFormatStyleable {
    public static final int TimeFormat_timeFormat = 0x0;

    public static final int[] TimeFormat = { 2130771968 };
}
