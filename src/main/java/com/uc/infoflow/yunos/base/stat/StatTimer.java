package com.uc.infoflow.yunos.base.stat;

/**
 * The stat task waiting to run for the feed's current request; a new request cancels it.
 */
public final class StatTimer {
    public Runnable pendingTask;
}
