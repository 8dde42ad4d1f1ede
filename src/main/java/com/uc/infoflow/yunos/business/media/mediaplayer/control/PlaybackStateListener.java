/*
 * Callback for prepared, stalled, percent and info-extra state changes.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

public interface PlaybackStateListener {
    void onPlaybackStateChanged(boolean z, boolean z2, int i, int i2);
}
