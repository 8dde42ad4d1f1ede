/*
 * Turns taps on WeMediaRankList rows into actions on the owner's dispatcher: action 300 for a
 * SubscribeItem, 302 for an ArticleItem and 2 for a HeaderItemData, while rows of other types do
 * nothing. After a tap on one of those three types, the owner's clickPending flag is set. The
 * owner's resetTask, a ResetRunnable, is then posted to clear the flag 500 ms later, so every tap
 * in that window is dropped.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import android.view.View;
import android.widget.AdapterView;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.business.feed.items.HeaderItemData;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.channel.view.item.ArticleItem;
import com.uc.infoflow.yunos.business.channel.view.item.SubscribeItem;

final class ItemClickHandler implements AdapterView.OnItemClickListener {
    final WeMediaRankList owner;

    ItemClickHandler(WeMediaRankList weMediaRankList) {
        this.owner = weMediaRankList;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (!this.owner.clickPending) {
            ItemData itemData = (ItemData) this.owner.items.get(position);
            Object handled = null;
            if (itemData instanceof SubscribeItem) {
                handled = 1;
                SubscribeItem subscribeItem = (SubscribeItem) itemData;
                EventBundle bundle = EventBundle.obtain();
                // The bundle carries the channel's title, subTitle and avatarUrl under WM_ID,
                // WM_NAME and URL, plus the subscribed flag, and is recycled once handleAction
                // returns.
                bundle.put(MenuIds.WM_ID, subscribeItem.channel.title);
                bundle.put(MenuIds.WM_NAME, subscribeItem.channel.subTitle);
                bundle.put(MenuIds.URL, subscribeItem.channel.avatarUrl);
                bundle.put(MenuIds.IS_FOLLOWED, subscribeItem.subscribed);
                this.owner.dispatcher.handleAction(300, bundle, null);
                bundle.recycle();
            } else if (itemData instanceof ArticleItem) {
                handled = 1;
                ArticleItem articleItem = (ArticleItem) itemData;
                // The article belongs to the nearest subscribe item above it
                SubscribeItem owningItem = null;
                if (!(this.owner.items == null || this.owner.items.size() < position)) {
                    // Scans upwards from the row just above the tapped one. For items [Subscribe
                    // A, Article x, Article y], a tap on position 2 checks 1, then 0, and picks A,
                    // whose avatarUrl goes into IMAGE_URL.
                    for (int i = position - 1; i >= 0; i--) {
                        ItemData previous = (ItemData) this.owner.items.get(i);
                        if (previous instanceof SubscribeItem) {
                            owningItem = (SubscribeItem) previous;
                            break;
                        }
                    }
                }
                // With no SubscribeItem above, nothing is dispatched, yet the tap still counts as
                // handled and starts the 500 ms wait.
                if (owningItem != null) {
                    EventBundle bundle2 = EventBundle.obtain();
                    bundle2.put(MenuIds.WM_ID, articleItem.article.title);
                    bundle2.put(MenuIds.RANK_LIST_ID, articleItem.article.id);
                    bundle2.put(MenuIds.WM_NAME, articleItem.article.subTitle);
                    bundle2.put(MenuIds.IMAGE_URL, owningItem.channel.avatarUrl);
                    bundle2.put(MenuIds.ENTRY_FROM, 78);
                    this.owner.dispatcher.handleAction(302, bundle2, null);
                    bundle2.recycle();
                }
            } else if (itemData instanceof HeaderItemData) {
                handled = 1;
                // The header action carries no bundle.
                this.owner.dispatcher.handleAction(2, null, null);
            }
            // Ignore further clicks for 500 ms after one has been handled
            if (handled != null) {
                this.owner.clickPending = true;
                this.owner.handler.postDelayed(this.owner.resetTask, 500);
            }
        }
    }
}
