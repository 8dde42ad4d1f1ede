/*
 * Tells the list which rows accept taps, judged by the type of the item at each position of the
 * list view's items list.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.base.util.text.StringUtils;
import com.uc.base.util.view.ItemEnabler;
import com.uc.infoflow.yunos.business.feed.items.HeaderItemData;
import com.uc.infoflow.yunos.business.feed.items.ImageTextItemData;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.feed.items.TextItemData;
import com.uc.infoflow.yunos.business.feed.items.TextLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TextWithLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TitleImageSubtitleData;

final class SubscribeItemEnabledChecker implements ItemEnabler {
    final SubscribeListView subscribeListView;

    SubscribeItemEnabledChecker(SubscribeListView subscribeListView) {
        this.subscribeListView = subscribeListView;
    }

    @Override
    public final boolean isEnabled(int position) {
        ItemData itemData = (ItemData) this.subscribeListView.items.get(position);
        // Trace: TextItemData, TextWithLinkItemData, TitleImageSubtitleData and ImageTextItemData
        // need a non-empty link. TextLinkItemData needs a non-empty imageUri. SubscribeEntryItem
        // is always enabled. Any other item is enabled only if it is a HeaderItemData.
        return !(itemData instanceof TextItemData) && !(itemData instanceof TextWithLinkItemData) ? itemData instanceof TitleImageSubtitleData ? StringUtils.isNotEmpty(itemData.link) : itemData instanceof ImageTextItemData ? StringUtils.isNotEmpty(itemData.link) : itemData instanceof TextLinkItemData ? StringUtils.isNotEmpty(((TextLinkItemData) itemData).imageUri) : itemData instanceof SubscribeEntryItem ? true : itemData instanceof HeaderItemData : StringUtils.isNotEmpty(itemData.link);
    }
}
