package com.uc.infoflow.yunos.business.favorite.api;

/**
 * Told on the main thread whether a favorite was added or deleted.
 */
public interface ResultCallback {
    void onResult(boolean succeed, Object result);
}
