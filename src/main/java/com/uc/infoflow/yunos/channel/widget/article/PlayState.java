/*
 * Integer play-state constants numbered 1 to 6 in declaration order, so STOPPED is 4 and COMPLETED
 * is 6. values() returns a clone, so callers cannot change VALUES itself.
 */
package com.uc.infoflow.yunos.channel.widget.article;

public final class PlayState {

	protected PlayState() {}
	
    public static final int STATE_IDLE = 0x01;
    
    public static final int STATE_PLAYING = STATE_IDLE + 1;
    
    public static final int STATE_PAUSED = STATE_PLAYING + 1;
    
    public static final int STATE_STOPPED = STATE_PAUSED + 1;
    
    public static final int STATE_ERROR = STATE_STOPPED + 1;
    
    public static final int STATE_COMPLETED = STATE_ERROR + 1;
    
    private static final int[] VALUES = {STATE_IDLE, STATE_PLAYING, STATE_PAUSED, STATE_STOPPED, STATE_ERROR, STATE_COMPLETED};
    
    public static int[] values() {
        return (int[]) VALUES.clone();
    }
    
}
