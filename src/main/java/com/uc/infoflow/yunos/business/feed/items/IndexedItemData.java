package com.uc.infoflow.yunos.business.feed.items;

/**
 * an item with serial number tag.
 *
 */
public class IndexedItemData extends ItemData {
    /**
     * position index of this item. -1 if not set.
     */
    public int position = -1;

    public IndexedItemData() {
        // Fixed type code; position stays -1 until set.
        super(103);
    }
}
