/*
 * Web page listener for the comment panel's web view that compares a new URL's aid parameter with
 * that of the page now shown. When both exist and match, the URL is wrapped in a PageLoadInfo and
 * sent as MSG_LOAD_URL through the panel's dispatcher, and interceptUrl returns true. Otherwise it
 * returns false and sends nothing.
 */
package com.uc.infoflow.yunos.business.media.videocomment;

import android.os.Message;
import android.text.TextUtils;

import com.uc.framework.MessageIds;
import com.uc.framework.PageLoadInfo;
import com.uc.infoflow.yunos.webcontent.client.PageEventListener;
import com.uc.webview.export.WebBackForwardList;

final class VideoUrlInterceptor extends PageEventListener {
    final VideoCommentPanel owner;

    VideoUrlInterceptor(VideoCommentPanel videoCommentPanel) {
        this.owner = videoCommentPanel;
    }

    /**
     * The byte argument is ignored, so this behaves exactly like the one-argument constructor.
     */
    VideoUrlInterceptor(VideoCommentPanel videoCommentPanel, byte b) {
        this(videoCommentPanel);
    }

    // Returns the "aid=..." parameter of the url when another parameter follows it, else null.
    private static String extractAidParam(String url) {
        if (!TextUtils.isEmpty(url)) {
            int indexOf = url.indexOf("aid=");
            if (indexOf >= 0) {
                int endIndex = url.indexOf("&", indexOf);
                if (endIndex >= 0) {
                    // The result runs from "aid=" up to but not including the next "&". For
                    // example, "v?aid=42&t=1" gives "aid=42", while "v?t=1&aid=42" gives null.
                    return url.substring(indexOf, endIndex);
                }
            }
        }
        return null;
    }

    @Override
    public final boolean interceptUrl(String newUrl) {
        boolean intercepted = true;
        WebBackForwardList copyBackForwardList = this.owner.webView.webView.copyBackForwardList();
        // An empty or missing history leaves no current page to compare with, so nothing is
        // intercepted.
        if (copyBackForwardList == null || copyBackForwardList.getSize() <= 0) {
            intercepted = false;
        } else {
            String url = copyBackForwardList.getCurrentItem().getUrl();
            String newAid = extractAidParam(newUrl);
            String currentAid = extractAidParam(url);
            // Both URLs must yield an aid and the two must be equal. For example, "aid=42" against
            // "aid=7" lets the new URL through without interception.
            if (newAid == null || currentAid == null || !newAid.equals(currentAid)) {
                intercepted = false;
            }
        }
        if (intercepted) {
            PageLoadInfo pageLoadInfo = new PageLoadInfo();
            pageLoadInfo.url = newUrl;
            Message obtain = Message.obtain();
            obtain.what = MessageIds.MSG_LOAD_URL;
            obtain.obj = pageLoadInfo;
            this.owner.dispatcher.sendMessage(obtain, 0);
        }
        return intercepted;
    }
}
