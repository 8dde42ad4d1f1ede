/*
 * List item with no fields of its own; its itemType is 11.
 */
package com.uc.infoflow.yunos.business.feed.items;

// header item
public class HeaderItemData extends ItemData {

    public HeaderItemData() {
        super(11);
    }
}
