package com.uc.infoflow.yunos.business.media.mediaplayer.control.state;

/**
 * Current value of one state type a controller declared; 0 until a valid value arrives.
 */
public final class StateEntry {
    public int value;
}
