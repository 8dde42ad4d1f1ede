/*
 * List item with no fields of its own; its itemType is 112.
 */
package com.uc.infoflow.yunos.business.feed.items;

/**
 * loading indicator item.
 */
public class LoadingItemData extends ItemData {

    public LoadingItemData() {
        super(112);
    }
}
