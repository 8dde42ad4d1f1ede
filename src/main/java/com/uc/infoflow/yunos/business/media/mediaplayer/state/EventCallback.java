package com.uc.infoflow.yunos.business.media.mediaplayer.state;

/**
 * Told, for each view id of a binding, the value bound to the states that now hold.
 */
public interface EventCallback {
    void onEventReceived(int id, Object value);
}
