/*
 * Holds ChannelTabBar2's saved current tab and list content offset.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

public final class TabState {
    public int currentTab;
    public int selectedChannel;
}
