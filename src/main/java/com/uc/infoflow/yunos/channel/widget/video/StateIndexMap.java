/*
 * Lookup table from a PlayState constant minus one to a fixed index from 1 to 6 (idle, playing,
 * paused, stopped, error, completed), which ImmersionView switches on. Slots left unset stay 0 and
 * fall to the default branch.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import com.uc.infoflow.yunos.channel.widget.article.PlayState;

final class StateIndexMap {
    static final int[] indexMap = new int[PlayState.values().length];

    static {
        // Each store is wrapped separately, so a constant missing at run time leaves only its own
        // slot at 0 instead of failing class initialization.
        try {
            indexMap[PlayState.STATE_IDLE - 1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            indexMap[PlayState.STATE_PLAYING - 1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            indexMap[PlayState.STATE_PAUSED - 1] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            indexMap[PlayState.STATE_STOPPED - 1] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            indexMap[PlayState.STATE_ERROR - 1] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            indexMap[PlayState.STATE_COMPLETED - 1] = 6;
        } catch (NoSuchFieldError unused) {
        }
    }
}
