/*
 * Plain holder for one preload request: its page URL, video URI and article id, plus two flags.
 */
package com.uc.infoflow.yunos.business.media.preload;

public final class PreloadRequest {

    public String pageUrl;

    public String videoUri;

    public String articleId;

    public boolean active;

    public boolean preloadAllowed;

    public PreloadRequest() {
        this.pageUrl = null;
        this.videoUri = null;
        this.articleId = null;
        // Both flags default to true, so a new request passes preloadVideo's allowance check.
        this.active = true;
        this.preloadAllowed = true;
    }

    @Override
    public final String toString() {
        // The two flags are left out of the text, and null strings print as null.
        String content = "pageUrl: " + this.pageUrl + ", ";
        content += "videoUri: " + this.videoUri + ", ";
        content += "articleId: " + this.articleId;
        return "[" + content + "]";
    }
}
