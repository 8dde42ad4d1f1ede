/*
 * List item with no fields of its own; its itemType is 101.
 */
package com.uc.infoflow.yunos.business.feed.items;

// item without content
public class EmptyItemData extends ItemData {

    public EmptyItemData() {
        super(101);
    }
}
