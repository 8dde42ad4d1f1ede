package com.uc.infoflow.yunos.channel.widget.channeledit;

import com.uc.feed.sdk.core.model.channel.ChannelItem;

/**
 * Told when a channel of the edit grid is tapped outside edit mode: the editor closes and opens
 * that channel.
 */
public interface ChannelEditCallback {
    void onChannelEdited(ChannelItem selected);
}
