package com.uc.infoflow.yunos.channel.city;

import java.util.HashMap;

/**
 * Click counts of the channel lists. On the recommend channel the first rows are counted per slot
 * (after a second click in a slot its guide stops); per channel, clicks are counted once the
 * channel has been shown.
 */
public final class ChannelClickStats {
    /** Rows of the recommend channel whose clicks are counted, one slot each. */
    static final int SLOTS = 5;

    private static ChannelClickStats sInstance;

    public final int[] clickCounts = new int[SLOTS];
    public boolean guideEnabled = true;
    public long lastClickTime;
    /** Channel id to the time it was first shown. */
    public final HashMap exposureTimes = new HashMap();
    /** Channel id to its clicks counted. */
    public final HashMap clickTimes = new HashMap();

    public static synchronized ChannelClickStats getInstance() {
        if (sInstance == null) {
            sInstance = new ChannelClickStats();
        }
        return sInstance;
    }

    /** The slot of a row: the row itself; -1 for a row without one. */
    public static int slotIndex(int pos) {
        return pos >= 0 && pos < SLOTS ? pos : -1;
    }
}
