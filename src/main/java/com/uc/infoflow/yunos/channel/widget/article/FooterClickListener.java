/*
 * Click handler for the list footer that continues or retries paging by moving the owning list
 * into the loading state.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;

import com.uc.infoflow.yunos.channel.widget.cardlist.LoadMoreState;

final class FooterClickListener
    implements View.OnClickListener
{

    final LoadMoreListView owner;

    FooterClickListener(LoadMoreListView loadmorelistview)
    {
        owner = loadmorelistview;
    }

    /**
     * Taps while loading or in the no-data state do nothing; setState(LOADING) is what tells the
     * list's listener that loading began.
     */
    public final void onClick(View view)
    {
        // start loading again when idle or after a network error
        if(owner.state == LoadMoreState.LOAD_MORE || owner.state == LoadMoreState.NETWORK_ERROR)
            owner.setState(LoadMoreState.LOADING);
    }
}
