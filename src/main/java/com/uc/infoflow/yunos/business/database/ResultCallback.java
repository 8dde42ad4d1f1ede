package com.uc.infoflow.yunos.business.database;

/**
 * Callback to pass results from executed tasks.
 */
public interface ResultCallback {

    /**
     * Called with the results.
     *
     * @param result the result from the task, can be null.
     */
    public void onResult(final Object result);
}
