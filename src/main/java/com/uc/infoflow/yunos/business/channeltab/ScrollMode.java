/*
 * Holds six int constants numbered 1 to 6 in place of an enum; values() returns them in that
 * order.
 */
package com.uc.infoflow.yunos.business.channeltab;

public final class ScrollMode
{

    public static final int SCROLL_CENTER;
    public static final int SCROLL_FIXED;
    public static final int SCROLL_FLING;
    public static final int SCROLL_LEFT;
    public static final int SCROLL_RIGHT;
    public static final int SCROLL_SMOOTH;
    private static final int ALL_VALUES[];

    protected ScrollMode()
    {
    }

    public static int[] values()
    {
        // A copy is returned, so callers cannot change the shared array.
        return (int[])ALL_VALUES.clone();
    }

    static 
    {
        SCROLL_FIXED = 1;
        SCROLL_LEFT = 2;
        SCROLL_RIGHT = 3;
        SCROLL_CENTER = 4;
        SCROLL_SMOOTH = 5;
        SCROLL_FLING = 6;
        ALL_VALUES = (new int[] {
            SCROLL_FIXED, SCROLL_LEFT, SCROLL_RIGHT, SCROLL_CENTER, SCROLL_SMOOTH, SCROLL_FLING
        });
    }
}
