/*
 * List item with no fields of its own; its itemType is 1.
 */
package com.uc.infoflow.yunos.business.feed.items;

/**
 * an empty item.
 *
 */
public class PlaceholderItemData extends ItemData {

    public PlaceholderItemData() {
        super(1);
    }
}
