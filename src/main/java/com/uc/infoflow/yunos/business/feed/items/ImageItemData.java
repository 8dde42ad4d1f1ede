/*
 * List item with itemType 107 whose mHeight starts at -1 until a caller sets it.
 */
package com.uc.infoflow.yunos.business.feed.items;

// image item
public class ImageItemData extends ItemData {

    public int mHeight = -1;

    public ImageItemData() {
        super(107);
    }
}
