package com.uc.lib.infoflow.core.task;

/**
 * A task of the feed's background work.
 */
public abstract class SafeRunnable implements Runnable {
}
