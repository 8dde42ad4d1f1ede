package com.uc.infoflow.yunos.business.media.mediaplayer.control;

public interface BufferPercentListener {
    /**
     * Receives the percent passed to dispatchBufferPercent, unchanged, in registration order.
     */
    void onBufferPercent(int i);
}
