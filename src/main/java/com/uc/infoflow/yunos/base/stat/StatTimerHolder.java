/*
 * Gives every caller of get() the same StatTimer, made once when the class loads.
 */
package com.uc.infoflow.yunos.base.stat;

public final class StatTimerHolder {
    private static final StatTimer sTimer = new StatTimer();

    public static StatTimer get() {
        return sTimer;
    }
}
