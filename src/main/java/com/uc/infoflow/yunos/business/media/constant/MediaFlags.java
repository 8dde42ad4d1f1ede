/*
 * Holds fourteen byte flag constants, numbered 0 to 13 in declaration order by a private counter.
 * It also holds two int event ids that are copied from EventIds.
 */
package com.uc.infoflow.yunos.business.media.constant;

import com.uc.framework.EventIds;

public class MediaFlags {
    private static final String TAG = MediaFlags.class.getName();
    /**
     * Counter that nextFlagValue reads and then advances. Static fields are initialized in textual
     * order, so this is set to 0 before any FLAG field is computed.
     */
    private static byte nextFlag = (byte) 0;
    public static final byte FLAG_01 = nextFlagValue();
    public static final byte FLAG_02 = nextFlagValue();
    public static final byte FLAG_03 = nextFlagValue();
    public static final byte FLAG_04 = nextFlagValue();
    public static final byte FLAG_05 = nextFlagValue();
    public static final byte FLAG_06 = nextFlagValue();
    public static final byte FLAG_07 = nextFlagValue();
    public static final byte FLAG_08 = nextFlagValue();
    public static final byte FLAG_09 = nextFlagValue();
    public static final byte FLAG_10 = nextFlagValue();
    public static final byte FLAG_11 = nextFlagValue();
    public static final byte FLAG_12 = nextFlagValue();
    public static final byte FLAG_13 = nextFlagValue();
    public static final byte FLAG_14 = nextFlagValue();

    /** Ids of the events the player's views listen to: a request to pause, and a network change. */
    public static final int EVENT_PAUSE_VIDEO = EventIds.PLAYER_EVENT;
    public static final int EVENT_NETWORK_CHANGED = EventIds.NETWORK_CHANGED;

    /**
     * Returns the counter and then increments it, so FLAG_01 is 0, FLAG_02 is 1 and FLAG_14 is 13.
     * Past 127 the byte cast would wrap to negative values.
     */
    private static byte nextFlagValue() {
        byte b = nextFlag;
        nextFlag = (byte) (b + 1);
        return b;
    }
}
