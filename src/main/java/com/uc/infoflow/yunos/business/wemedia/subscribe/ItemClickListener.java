/*
 * Handles taps on rows of the subscribe list. It looks up the tapped item in the list view's items
 * list, sends an action chosen by the item's type, then posts statistics action 50. A handled tap
 * sets the view's busy flag and posts its reset task 500 ms later on the view's handler, so taps
 * that land inside that window are dropped.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.view.View;
import android.widget.AdapterView;

import com.uc.infoflow.yunos.business.feed.items.HeaderItemData;
import com.uc.infoflow.yunos.business.feed.items.ImageTextItemData;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.feed.items.TextLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TextWithLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TitleImageSubtitleData;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.base.event.EventBundle;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SubscribeListView subscribeListView;

    ItemClickListener(SubscribeListView subscribeListView) {
        this.subscribeListView = subscribeListView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        boolean guard = false;
        // Clicks are ignored while a previous click is still guarded.
        if (!this.subscribeListView.busy) {
            // The position indexes the same list that SubscribeListDataSource hands to the list
            // builder, so the row and the item agree.
            ItemData itemData = (ItemData) this.subscribeListView.items.get(position);
            boolean report;
            // The three link-style types all go through reportClick, which sends action 14 with
            // the link and the nearest entry above the row.
            if (itemData instanceof TextWithLinkItemData) {
                this.subscribeListView.reportClick(itemData.link, position);
                report = true;
                guard = true;
            } else if (itemData instanceof TitleImageSubtitleData) {
                this.subscribeListView.reportClick(itemData.link, position);
                report = true;
                guard = true;
            } else if (itemData instanceof ImageTextItemData) {
                this.subscribeListView.reportClick(itemData.link, position);
                report = true;
                guard = true;
            } else if (itemData instanceof TextLinkItemData) {
                TextLinkItemData textLinkItemData = (TextLinkItemData) itemData;
                EventBundle bundle = EventBundle.obtain();
                bundle.put(MenuIds.TITLE, null);
                bundle.put(MenuIds.IMAGE_URI, textLinkItemData.imageUri);
                bundle.put(MenuIds.SUBSCRIBE_ENTRY, this.subscribeListView.findEntryBefore(position));
                this.subscribeListView.listener.onAction(15, bundle, null);
                bundle.recycle();
                report = true;
                guard = true;
            } else if (itemData instanceof SubscribeEntryItem) {
                EventBundle entryBundle = EventBundle.obtain();
                entryBundle.put(MenuIds.SUBSCRIBE_ENTRY, ((SubscribeEntryItem) itemData).entry);
                this.subscribeListView.listener.onAction(3, entryBundle, null);
                entryBundle.recycle();
                report = true;
                guard = true;
            } else if (itemData instanceof HeaderItemData) {
                this.subscribeListView.listener.onAction(2, null, null);
                report = true;
                guard = true;
            } else {
                report = false;
            }
            // Each handled branch sets guard and report together. Example: a tap at 0 ms sets
            // busy, so a second tap at 200 ms is ignored. ClickGuardResetTask clears busy at about
            // 500 ms, so a tap at 600 ms goes through.
            if (guard) {
                this.subscribeListView.busy = true;
                this.subscribeListView.handler.postDelayed(this.subscribeListView.resetTask, 500);
            }
            // Statistics go out after the type-specific action. Each bundle is recycled as soon as
            // its onAction call returns.
            if (report) {
                EventBundle statBundle = EventBundle.obtain();
                statBundle.put(MenuIds.ITEM, itemData);
                statBundle.put(MenuIds.POSITION, Integer.valueOf(position));
                this.subscribeListView.listener.onAction(50, statBundle, null);
                statBundle.recycle();
            }
        }
    }
}
