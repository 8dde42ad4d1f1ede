package com.uc.infoflow.yunos.business.media.videocomment;

final class ClearOverlayRunnable implements Runnable {
    final VideoCommentPanel owner;

    ClearOverlayRunnable(VideoCommentPanel videoCommentPanel) {
        this.owner = videoCommentPanel;
    }

    @Override
    public final void run() {
        // Runs after a delay, so the page's card may be absent by then. The page has no overlay of
        // its own: the frame shown over the video is in its card's view slot, cleared and hidden.
        if (this.owner.commentPage.videoCard != null) {
            this.owner.commentPage.videoCard.pausePlayback();
        }
    }
}
