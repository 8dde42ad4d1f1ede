package com.uc.infoflow.yunos.channel.widget.channeledit;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a channel: in edit mode it moves the channel between the user's channels and the
 * others; otherwise the editor closes on it.
 */
final class ChannelItemListener implements AdapterView.OnItemClickListener {
    final ChannelAdapter adapter;

    ChannelItemListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        if (adapter.gridView != null && adapter.gridView.currentMode != null) {
            adapter.toggle(position);
        } else if (adapter.callback != null) {
            adapter.callback.onChannelEdited(adapter.getItem(position));
        }
    }
}
