package com.uc.infoflow.yunos.business.letters.chat;

import android.view.View;
import android.widget.AbsListView;

final class ScrollListener implements android.widget.AbsListView.OnScrollListener {
    final LoadMoreListView owner;

    ScrollListener(LoadMoreListView loadmorelistview) {
        owner = loadmorelistview;

    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        switch(i) {
        default:
            return;

        case 0: // '\0'
            break;
        }
        if(owner.getChildCount() > 0 && (owner.getChildAt(0).getTop() < 0 || owner.getFirstVisiblePosition() != 0) && owner.loadingView.getVisibility() != 0)
            return;
        owner.dispatcher.handleEvent(41, null, null);
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        // The spinner appears only at the first position while not loading, with autoload allowed.
        // The visibility check keeps the header from being added twice.
        if(owner.getFirstVisiblePosition() != 0)
            return;
        if(!owner.isLoading && owner.canAutoLoad) {
            if(owner.loadingView.getVisibility() == 8) {
                owner.loadingView.setVisibility(View.VISIBLE);
                owner.loadingView.startAnimation(owner.loadingAnimation);
                owner.addHeaderView(owner.headerLayout);
            }
        }
    }
}
