package com.tencent.mm.sdk.openapi;

import android.text.TextUtils;

/**
 * Stand-in for the SDK's shared message: a title, a description, a thumbnail and the object
 * shared (here a web page).
 */
public final class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The limits the service puts on a message: a page to share, title and thumbnail not too big. */
    boolean checkArgs() {
        return mediaObject != null && !TextUtils.isEmpty(mediaObject.webpageUrl)
                && mediaObject.webpageUrl.length() <= 10240
                && (title == null || title.length() <= 512)
                && (thumbData == null || thumbData.length <= 32768);
    }
}
