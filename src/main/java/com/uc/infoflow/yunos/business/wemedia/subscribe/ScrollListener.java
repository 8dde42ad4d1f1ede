/*
 * Asks for more rows when scrolling stops close to the end of the subscribe list. Scroll movement
 * itself is ignored.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
    final SubscribeListView subscribeListView;

    ScrollListener(SubscribeListView subscribeListView) {
        this.subscribeListView = subscribeListView;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Request more items when the list stops near its end.
                int count = this.subscribeListView.listView.getCount();
                // Fires when the last visible row is within three of the end. With 20 rows, a last
                // visible position of 17 gives 20 ≥ 20 and sends action 11, while 16 gives 19 and
                // sends nothing. An empty list never fires.
                if (count > 0 && this.subscribeListView.listView.getLastVisiblePosition() + 3 >= count) {
                    this.subscribeListView.listener.onAction(11, null, null);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
