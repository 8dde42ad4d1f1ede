/*
 * Tells the list which rows are enabled by reading the owning WeMediaRankList's live items list. A
 * row is enabled only when its item is an ArticleItem, SubscribeItem or HeaderItemData, the same
 * three types ItemClickHandler acts on.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import com.uc.base.util.view.ItemEnabler;
import com.uc.infoflow.yunos.business.feed.items.HeaderItemData;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.channel.view.item.ArticleItem;
import com.uc.infoflow.yunos.business.channel.view.item.SubscribeItem;

final class EnabledChecker implements ItemEnabler {
    final WeMediaRankList owner;

    EnabledChecker(WeMediaRankList weMediaRankList) {
        this.owner = weMediaRankList;
    }

    @Override
    public final boolean isEnabled(int index) {
        // The cast expects every entry of items to be an ItemData, and index must lie within the
        // list.
        ItemData itemData = (ItemData) this.owner.items.get(index);
        if (itemData instanceof ArticleItem) {
            return true;
        }
        if (itemData instanceof SubscribeItem) {
            return true;
        }
        if (itemData instanceof HeaderItemData) {
            return true;
        }
        return false;
    }
}
