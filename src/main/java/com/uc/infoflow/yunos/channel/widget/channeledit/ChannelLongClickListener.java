package com.uc.infoflow.yunos.channel.widget.channeledit;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press turns edit mode on and picks the pressed channel up for dragging.
 */
final class ChannelLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChannelAdapter adapter;

    ChannelLongClickListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        adapter.setEditMode(true, true);
        if (adapter.gridView != null) {
            adapter.gridView.startDrag(position);
        }
        return true;
    }
}
