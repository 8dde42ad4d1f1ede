/*
 * On every scroll offset change of ChannelPanel, marks the current tab loaded and passes the
 * offset on to the weather alpha and to the egg view.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

/**
 * 页面滚动监听器
 */
final class PageScrollListener implements ScrollCallback {
    final ChannelPanel owner;

    PageScrollListener(ChannelPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollOffsetChanged(int offset) {
        owner.channelPager.markCurrentTabLoaded();
        // The offset as a fraction of pageMode; for example, 150 of 300 gives 0.5.
        float rate = (float) offset / owner.pageMode;
        owner.setWeatherAlpha(rate);
        owner.dayNightEggView.updatePosition(offset);
    }
}
