package com.uc.infoflow.yunos.business.media.mediaplayer.control;

public interface ProgressListener {
    /**
     * Last flag is true when a lock change triggered the call.
     */
    void onProgressChanged(boolean z, boolean z2, boolean z3, int i, int i2, boolean z4);
}
