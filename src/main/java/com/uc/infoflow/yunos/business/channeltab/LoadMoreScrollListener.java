/*
 * Asks for the next page of a channel when the user stops scrolling with a footer item as the last
 * visible row. It does this by sending event 22 with the channel id and false.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.widget.AbsListView;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.feed.items.FooterItemData;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
    final WeMediaListPanel owner;
    
    LoadMoreScrollListener(WeMediaListPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) 
    {
        
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 20 items, the request fires only when scrolling settles (state 0) with
        // position 19 visible and item 19 being a FooterItemData. An empty list never fires.
        int adapterLen = 0;
        int max_index = view.getLastVisiblePosition();
        if (owner.items.size() > 0) {
            adapterLen = owner.items.size();
            if (adapterLen - 1 == max_index) {
                if (scrollState == 0) {
                    if (owner.items.get(max_index) instanceof FooterItemData) {
                        EventBundle bundle = EventBundle.obtain();
                        bundle.put(MenuIds.MENU_ID_8, owner.channelId);
                        bundle.put(MenuIds.MENU_ID_9, false);
                        owner.eventSink.handleEvent(22, bundle, null);
                        bundle.recycle();
                    }
                }
            }
        }
    }
}
