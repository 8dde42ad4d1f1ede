package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the SDK's web page object of a shared message.
 */
public final class WXWebpageObject {
    public String webpageUrl;

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
