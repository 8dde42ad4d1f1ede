/*
 * Shares a picture from a web page. It resolves an image file path, fills the share intent with
 * the image and the page URL, and sends it as a SHARE message. It then records the share and
 * closes the dialog it came from.
 */
package com.uc.infoflow.yunos.webcontent;

import android.os.Message;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.MessageIds;
import com.uc.infoflow.yunos.business.share.ShareStats;
import com.uc.infoflow.yunos.business.share.model.ShareIntentBuilder;
import com.uc.infoflow.yunos.business.share.model.ShareTarget;
import com.uc.infoflow.yunos.channel.widget.dialog.ShareDialog;

final class ImageShareTask implements Runnable {
    final InfoFlowWebViewController controller;
    final String key;
    final ShareIntentBuilder shareData;
    final String url;
    final ShareTarget target;
    final ShareDialog dialog;

    ImageShareTask(InfoFlowWebViewController controller, String key, ShareIntentBuilder shareData, String url, ShareTarget target, ShareDialog dialog) {
        this.controller = controller;
        this.key = key;
        this.shareData = shareData;
        this.url = url;
        this.target = target;
        this.dialog = dialog;
    }

    public final void run() {
        Object cachePath = null;
        String path;
        // Without a key the path is derived from the current time. With a key it is asked for
        // synchronously from the dispatcher, and a reply that is not a String leaves the path
        // null.
        if (StringUtils.isEmpty(key)) {
            long time = SystemTimeUtils.now();
            path = SystemTimeUtils.getPathForTime(time);
        } else {
            cachePath = controller.dispatcher.sendMessageSync(MessageIds.GET_IMAGE_PATH, key);
            path = null;
        }
        if (cachePath instanceof String) {
            path = (String) cachePath;
        }
        // With no path the intent carries only the URL, without an image.
        if (StringUtils.isNotEmpty(path)) {
            shareData.mimeType = "image/*";
            shareData.imagePath = path;
        }
        shareData.sourceType = 0;
        shareData.url = url;

        target.intent = shareData.buildIntent();
        Message m = Message.obtain();
        m.what = MessageIds.SHARE;
        m.obj = target;
        // The share goes through the message queue; the stat and the dialog dismissal happen right
        // after the send, not after the share completes.
        controller.dispatcher.sendMessageDelayed(m, 0L);
        ShareStats.getInstance().statShare(0, url, 0);
        dialog.dismiss();
    }
}
