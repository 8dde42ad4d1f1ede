package com.uc.infoflow.yunos.business.feed.items;

/**
 * divider line item.
 *
 */
public class DividerItemData extends ItemData {
    /** How far from the left the line starts, in pixels. */
    public int indent;

    /**
     * constructor.
     */
    public DividerItemData() {
        // Fixed type code for every divider item.
        super(106);
    }
}
