package com.uc.infoflow.yunos.base.stat.report;

public final class TimeRecordHolder {

    /**
     * The one shared TimeRecord. The reference is final, but its fields are public and mutable, so
     * every caller shares one state.
     */
    public static final TimeRecord record = new TimeRecord();
    /** The same record, under the names the application and the start tasks read it by. */
    public static final TimeRecord instance = record;
    public static final TimeRecord current = record;

}
