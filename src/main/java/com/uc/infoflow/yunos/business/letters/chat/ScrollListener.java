/*
 * Scroll listener for LoadMoreListView. While the top row is visible it shows the loading header,
 * and when scrolling stops at the top it sends action 41 to the list's dispatcher.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.view.View;
import android.widget.AbsListView;

final class ScrollListener implements android.widget.AbsListView.OnScrollListener {
    final LoadMoreListView owner;

    ScrollListener(LoadMoreListView listView) {
        owner = listView;

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state goes on; flinging and touch-scrolling return here.
        switch(scrollState) {
        default:
            return;

        case SCROLL_STATE_IDLE:
            break;
        }
        // Returns when the list is scrolled away from the top and no spinner is showing. An empty
        // list, a first row at its top edge, or a visible spinner all reach the dispatch.
        if(owner.getChildCount() > 0 && (owner.getChildAt(0).getTop() < 0 || owner.getFirstVisiblePosition() != 0) && owner.loadingView.getVisibility() != View.VISIBLE)
            return;
        owner.dispatcher.handleEvent(41, null, null);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(owner.getFirstVisiblePosition() != 0)
            return;
        if(!owner.isLoading && owner.canAutoLoad) {
            if(owner.loadingView.getVisibility() == View.GONE) {
                owner.loadingView.setVisibility(View.VISIBLE);
                owner.loadingView.startAnimation(owner.loadingAnimation);
                owner.addHeaderView(owner.headerLayout);
            }
        }
    }
}
