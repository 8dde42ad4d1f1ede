/*
 * Share timeout run on the panel's handler: if a share is still in progress when it fires, it
 * closes any showing share dialog and completes the share.
 */
package com.uc.infoflow.yunos.business.media.videocomment;

final class ShareLoadTimeout implements Runnable
{
    final VideoCommentPanel owner;

    ShareLoadTimeout(VideoCommentPanel panel)
    {
        owner = panel;
    }

    @Override
    public final void run()
    {
        if (owner.shareInProgress) {
            if (owner.shareDialog != null && owner.shareDialog.isShowing()) {
                owner.shareDialog.dismiss();
            }
            owner.finishShare();
            owner.shareTimeoutTask = null;
        }
    }
}
