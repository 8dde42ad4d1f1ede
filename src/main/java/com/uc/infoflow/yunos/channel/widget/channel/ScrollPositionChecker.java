/*
 * ChannelPanel counts as at its end only when its content layout exists and is scrolled exactly to
 * pageMode; any other offset, even a larger one, returns false.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

/**
 * 默认的滚动位置判断实现
 */
final class ScrollPositionChecker implements ScrollEndChecker {
    final ChannelPanel owner;

    ScrollPositionChecker(ChannelPanel owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isAtScrollEnd() {
        return owner.contentLayout != null && owner.contentLayout.getScrollY() == owner.pageMode;
    }
}
