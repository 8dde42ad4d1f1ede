/*
 * Scroll listener for the immersive list that ties scrolling to playback state and paging. A state
 * change either signals the layout or resets playback to idle. When scrolling stops within three
 * rows of the adapter's end, the next page is requested. While the last recorded state is not
 * idle, every scroll position, along with the selected index and play state, goes to the list's
 * children as code 2.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.widget.AbsListView;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.cardlist.LoadMoreState;

final class ImmersiveScrollListener
    implements AbsListView.OnScrollListener
{

    final ImmersiveLayout container;
    /**
     * Starts at idle (0), so onScroll stays silent until the first real scroll begins.
     */
    int lastScrollState;

    ImmersiveScrollListener(ImmersiveLayout immersivelayout)
    {
        container = immersivelayout;
        lastScrollState = 0;
    }

    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        switch(i)
        {
        default:
            break;

        case 0: // '\0'
            container.forwardEvent(394, null, null);
            break;

        case 1: // '\001'
            container.adapter.setPlayState(PlayState.STATE_IDLE);
            break;
        }
        // Example: with 20 adapter items, a last visible position of 17 or more counts as near the
        // end. List positions include the spacer header, so this is one ahead of the adapter
        // index.
        int j = container.listView.getLastVisiblePosition();
        int count = container.adapter.getCount();
        boolean flag;
        if(count > 0 && j >= count - 3)
            flag = true;
        else
            flag = false;
        // start loading more once scrolling stops near the end of the list
        if(i == 0 && flag)
        {
            int state = container.listView.state;
            // Unlike a footer tap, a stop near the end also retries from NO_DATA.
            if(state == LoadMoreState.LOAD_MORE || state == LoadMoreState.NETWORK_ERROR || state == LoadMoreState.NO_DATA)
                container.listView.setState(LoadMoreState.LOADING);
        }
        lastScrollState = i;
    }

    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        if(lastScrollState != 0)
        {
            EventBundle eventbundle = EventBundle.obtain();
            eventbundle.put(EventKeys.FIRST_VISIBLE_ITEM, i);
            eventbundle.put(EventKeys.CURRENT_INDEX, container.adapter.state.selectedPosition);
            eventbundle.put(EventKeys.CURRENT_STATUS, container.adapter.state.playState);
            container.listView.dispatchEvent(2, eventbundle, null);
            // The bundle returns to the pool right after dispatch, so children must not keep it
            // past the call.
            eventbundle.recycle();
        }
    }
}
