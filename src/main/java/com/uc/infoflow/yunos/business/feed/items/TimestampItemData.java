/*
 * List item with itemType 102 that holds one long time value, stored as given.
 */
package com.uc.infoflow.yunos.business.feed.items;

public class TimestampItemData extends ItemData {

    public long time;

    public TimestampItemData(long time) {
        super(102);
        this.time = time;
    }
}
