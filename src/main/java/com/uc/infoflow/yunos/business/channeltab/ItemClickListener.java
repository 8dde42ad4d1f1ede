/*
 * Handles taps on a WeMediaListPanel's list. Link items open their URL through the panel, and
 * text-link items send event 15 with their image URI. Any handled tap also sends tracking event 50
 * and blocks further taps for 500 ms.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.view.View;
import android.widget.AdapterView;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.feed.items.ImageTextItemData;
import com.uc.infoflow.yunos.business.feed.items.ItemData;
import com.uc.infoflow.yunos.business.feed.items.TextLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TextWithLinkItemData;
import com.uc.infoflow.yunos.business.feed.items.TitleImageSubtitleData;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
    final WeMediaListPanel owner;
    
    ItemClickListener(WeMediaListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) 
    {
        // While clickLocked is set, taps are ignored entirely, tracking included;
        // ResetClickRunnable clears the flag.
        if (!owner.clickLocked) {
            boolean click_flag = false;
            boolean track_flag = false;
            // position indexes the panel's items list directly, the same list ItemListProvider
            // hands to the adapter.
            ItemData item = (ItemData) owner.items.get(position);
            if (item instanceof TextWithLinkItemData) {
                owner.notifyPageSelected(item.link);
                click_flag = true;
                track_flag = true;
            }
            else if (item instanceof TitleImageSubtitleData) {
                owner.notifyPageSelected(item.link);
                click_flag = true;
                track_flag = true;
            }
            else if (item instanceof ImageTextItemData) {
                owner.notifyPageSelected(item.link);
                click_flag = true;
                track_flag = true;
            }
            else if (item instanceof TextLinkItemData) {
                EventBundle bundle = EventBundle.obtain();
                bundle.put(MenuIds.TITLE, null);
                bundle.put(MenuIds.MENU_ID_5, ((TextLinkItemData) item).imageUri);
                owner.eventSink.handleEvent(15, bundle, null);
                bundle.recycle();
                track_flag = true;
                click_flag = true;
            }
            // Items of any other type leave both flags false, so they neither lock clicks nor get
            // tracked.
            if (click_flag) {
                owner.clickLocked = true;
                // The reset is posted to the panel's main-looper handler, so the flag is cleared
                // on the UI thread 500 ms later.
                owner.handler.postDelayed(owner.resetClickRunnable, 500L);
            }
            if (track_flag) {
                EventBundle bundle = EventBundle.obtain();
                // Tracking carries the tapped item and its list position.
                bundle.put(MenuIds.MENU_ID_19, item);
                bundle.put(MenuIds.MENU_ID_7, position);
                owner.eventSink.handleEvent(50, bundle, null);
                bundle.recycle();
            }
        }
    }
}
