/*
 * A plain mutable holder for start, end and last times, plus a started flag.
 */
package com.uc.infoflow.yunos.base.stat.report;

public final class TimeRecord {
	
    public long lastTime = -1L;
    public long startTime;
    public long endTime;
	public boolean started;
	
}
