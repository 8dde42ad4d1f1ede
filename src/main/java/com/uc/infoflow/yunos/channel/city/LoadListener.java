/*
 * Receives the outcome of VideoConfig.loadVideos through ForwardingCallback, one call per finished
 * request.
 */
package com.uc.infoflow.yunos.channel.city;

public interface LoadListener {
    void onLoadSuccess();
    void onLoadFailure();
}
