package com.uc.infoflow.yunos.channel.widget.channel;

/** Callback notified when the layout's scroll offset changes */
public interface ScrollCallback {
    /**
     * y is the new scroll offset, reported only when it differs from the current one.
     */
    void onScrollOffsetChanged(final int y);
}
