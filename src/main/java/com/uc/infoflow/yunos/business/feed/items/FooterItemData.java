/*
 * List item with no fields of its own; its itemType is 105.
 */
package com.uc.infoflow.yunos.business.feed.items;

// footer item
public class FooterItemData extends ItemData {

    public FooterItemData() {
        super(105);
    }
}
