/*
 * Item tap handler: tapping a row other than the selected one asks the adapter to scroll to it and
 * sets the play state to STATE_ERROR.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener
    implements AdapterView.OnItemClickListener
{

    final ImmersiveLayout container;

    ItemClickListener(ImmersiveLayout immersivelayout)
    {
        container = immersivelayout;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        int current = container.adapter.state.selectedPosition;
        // list positions are shifted by one for the header
        if(i - 1 != current)
        {
            // Example: with selected index 2 and a tap on list position 5, the target is 4 and the
            // forward flag is true.
            container.adapter.scrollToItem(i - 1, i - 1 > current);
            container.adapter.setPlayState(PlayState.STATE_ERROR);
        }
    }
}
