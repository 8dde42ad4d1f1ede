/*
 * Receives a request's token text, or null when the request failed.
 */
package com.daldelix.devicetoken;

public interface TokenCallback {
    public void onTokenReceived(final String dtoken);
}
