package com.uc.base.util.assistant;

/**
 * A task that can carry a result back to whoever posted it.
 */
public abstract class ResultRunnable implements Runnable {
    public Object result;
}
