/*
 * Base record for feed list entries: each subclass passes a fixed itemType code, while sectionId
 * and groupId default to -1 and the remaining public fields are set freely.
 */
package com.uc.infoflow.yunos.business.feed.items;

public class ItemData {

    public int itemType = -1;
    public int sectionId = -1;
    public int groupId = -1;

    // link url of this item
    public String link;

    public String label;

    public String iconUrl;

    public String caption;

    public ItemData(int type) {
        itemType = type;
    }
}
