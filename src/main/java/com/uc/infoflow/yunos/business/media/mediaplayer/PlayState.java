/*
 * Integer codes for player states 1 to 8 and display modes 9 (mini) and 10 (full). SetSourceTask
 * and UrlResultCallback also use the two mode codes as markers on a VideoItem2 and on spec.action.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

public final class PlayState {

    public static final int stateIdle = 1;
    public static final int statePreparing = 2;
    public static final int statePlaying = 3;
    public static final int statePaused = 4;
    public static final int stateStopped = 5;
    public static final int stateError = 6;
    public static final int stateBuffering = 7;
    public static final int stateSeeking = 8;

    public static final int modeMini = 9;
    public static final int modeFull = 10;
    
    private static final int[] stateValues = { stateIdle, statePreparing, statePlaying, statePaused,
            stateStopped, stateError, stateBuffering, stateSeeking, modeMini, modeFull };
    
    public static int[] getStateValues() {
        // A copy is returned, so callers cannot alter the shared array.
        return (int[]) stateValues.clone();
    }

    protected PlayState() {
    }

}
