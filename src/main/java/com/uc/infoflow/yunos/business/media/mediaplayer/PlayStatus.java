/*
 * Mutable record of a playback state, error code, timestamp and retry count, built through the
 * byte constructor.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

final class PlayStatus {

    public int state;
    public int errorCode;
    public long timestamp;
    public int retryCount;
    
    private PlayStatus() {
    }

    PlayStatus(byte unused) {
        this();
    }
    
}
