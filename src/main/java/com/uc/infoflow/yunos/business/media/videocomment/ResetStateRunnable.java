/*
 * Runnable that PosterCallback posts 50 ms after attaching the captured frame. It reaches the
 * VideoCommentPanel through that callback's owner field and puts the comment page on screen.
 */
package com.uc.infoflow.yunos.business.media.videocomment;

import com.uc.framework.MessageIds;
import com.uc.framework.WindowFlags;

final class ResetStateRunnable implements Runnable {
    final PosterCallback owner;

    ResetStateRunnable(PosterCallback posterCallback) {
        this.owner = posterCallback;
    }

    @Override
    public final void run() {
        // MSG_COMMENT_WINDOW_SHOWING is sent synchronously first, before the page's
        // FLAG_COMMENT_PAGE flag is cleared and the page is pushed to the window manager with
        // true.
        this.owner.owner.dispatcher.sendMessageSync(MessageIds.MSG_COMMENT_WINDOW_SHOWING);
        this.owner.owner.commentPage.setWindowFlag(WindowFlags.FLAG_COMMENT_PAGE, false);
        this.owner.owner.windowManager.pushWindow(this.owner.owner.commentPage, true);
    }
}
