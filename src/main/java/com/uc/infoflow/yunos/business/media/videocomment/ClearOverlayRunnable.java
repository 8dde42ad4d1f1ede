package com.uc.infoflow.yunos.business.media.videocomment;

final class ClearOverlayRunnable implements Runnable {
    final VideoCommentPanel owner;

    ClearOverlayRunnable(VideoCommentPanel videoCommentPanel) {
        this.owner = videoCommentPanel;
    }

    @Override
    public final void run() {
        // Runs after a delay, so the overlay may be absent by then. The content is cleared before
        // it is hidden.
        if (this.owner.commentPage.videoCard != null) {
            this.owner.commentPage.videoCard.pausePlayback();
        }
    }
}
