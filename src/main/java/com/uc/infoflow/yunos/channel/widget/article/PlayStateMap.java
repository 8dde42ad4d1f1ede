/*
 * Table indexed by play state minus one that gives each state a rank from 1 to 6. STOPPED and
 * ERROR are ranked out of constant order: ERROR (5) fills slot 4 with 4, and STOPPED (4) fills
 * slot 3 with 5. Each assignment has its own try, so a NoSuchFieldError leaves only that slot at
 * 0.
 */
package com.uc.infoflow.yunos.channel.widget.article;

public final class PlayStateMap {
	
    public static final int[] STATE_ORDER = new int[PlayState.values().length];

    static {
        try {
            STATE_ORDER[PlayState.STATE_IDLE - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_ORDER[PlayState.STATE_PLAYING - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_ORDER[PlayState.STATE_PAUSED - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_ORDER[PlayState.STATE_ERROR - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_ORDER[PlayState.STATE_STOPPED - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            STATE_ORDER[PlayState.STATE_COMPLETED - 1] = 6;
        } catch (NoSuchFieldError e) {}
    }

    public PlayStateMap() {
    }
}
