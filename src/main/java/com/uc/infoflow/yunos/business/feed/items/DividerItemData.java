/*
 * List item with no fields of its own; its itemType is 106.
 */
package com.uc.infoflow.yunos.business.feed.items;

/**
 * divider line item.
 *
 */
public class DividerItemData extends ItemData {

    /**
     * constructor.
     */
    public DividerItemData() {
        super(106);
    }
}
