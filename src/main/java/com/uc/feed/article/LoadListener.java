/*
 * Success and failure callbacks that ReadStatCallback uses for detail loads.
 */
package com.uc.feed.article;

public interface LoadListener {
    public void onLoaded();
    public void onFailed();
}
