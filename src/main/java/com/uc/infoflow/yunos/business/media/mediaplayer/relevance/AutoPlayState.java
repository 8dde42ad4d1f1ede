/*
 * Integer codes for PlaylistManager.state, running from idle (1) through showing and playing to
 * done (4). values() returns a clone, so callers cannot change the shared array.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.relevance;

public final class AutoPlayState
{
    public static final int STATE_IDLE = 1;
    public static final int STATE_SHOWING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_DONE = 4;
    private static final int[] VALUES = { STATE_IDLE, STATE_SHOWING, STATE_PLAYING, STATE_DONE };

    public static int[] values() {
        return VALUES.clone();
    }

    protected AutoPlayState() {
    }
}
