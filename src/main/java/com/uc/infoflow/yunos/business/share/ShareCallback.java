package com.uc.infoflow.yunos.business.share;

/**
 * Told once the link of a share is ready: the short link when one was made, else the original.
 */
public interface ShareCallback {
    void onResult(boolean shortened, String shortUrl, String url);
}
