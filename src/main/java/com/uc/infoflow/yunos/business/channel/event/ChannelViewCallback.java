package com.uc.infoflow.yunos.business.channel.event;

/**
 * What shows the channel tabs: told when its visibility changes and when the cards in its tabs
 * must be drawn again (a favorite was added or deleted, see ChannelEventRegistry).
 */
public interface ChannelViewCallback {
    void onVisibilityChanged(boolean visible);

    void notifyTabsChanged();
}
