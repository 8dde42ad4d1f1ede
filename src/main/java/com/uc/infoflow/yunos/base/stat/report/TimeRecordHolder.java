package com.uc.infoflow.yunos.base.stat.report;

public final class TimeRecordHolder {

    /**
     * The one shared TimeRecord. The reference is final, but its fields are public and mutable, so
     * every caller shares one state.
     */
    public static final TimeRecord record = new TimeRecord();

}
