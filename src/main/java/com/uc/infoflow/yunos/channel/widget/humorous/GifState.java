/*
 * Integer constants for the GIF card's three display states; values() hands out a copy, so callers
 * cannot alter the shared array.
 */
package com.uc.infoflow.yunos.channel.widget.humorous;

final class GifState {
    public static final int STATE_EMPTY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_LOADED = 3;

    private static final int[] VALUES = { STATE_EMPTY, STATE_LOADING, STATE_LOADED };

    public static int[] values() {
        return VALUES.clone();
    }
}
