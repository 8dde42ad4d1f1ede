/*
 * List item holding one subscribe entry, which ItemClickListener and findEntryBefore read. It
 * passes 8 to ItemData's constructor.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;

public class SubscribeEntryItem extends ItemData {
    public final BadgeInfo entry;

    public SubscribeEntryItem(BadgeInfo badgeInfo) {
        super(8);
        this.entry = badgeInfo;
    }
}
