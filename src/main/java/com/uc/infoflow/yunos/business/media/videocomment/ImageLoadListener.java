/*
 * Ends a pending share once its image request settles. On completion, the bitmap is saved to a
 * file and that file's absolute path becomes the share image. On completion, failure and cancel
 * alike, the panel's finishShare then runs and a showing share dialog is dismissed. The start
 * callback does nothing.
 */
package com.uc.infoflow.yunos.business.media.videocomment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.text.StringUtils;

import java.io.File;

/**
 * Runs the share finish for one image request. Every callback acts only when
 * VideoCommentPanel.isCurrentShareTask accepts this requestId; otherwise the call is ignored.
 */
final class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final VideoCommentPanel owner;
    /**
     * Set once at construction and passed to isCurrentShareTask on every callback.
     */
    final int requestId;

    ImageLoadListener(VideoCommentPanel videoCommentPanel, int i) {
        this.owner = videoCommentPanel;
        this.requestId = i;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String str, View view, FailReason reason) {
        if (VideoCommentPanel.isCurrentShareTask(this.owner, this.requestId)) {
            // finishShare runs before the dialog check. The dialog is dismissed only when it
            // exists and is still showing.
            this.owner.finishShare();
            if (this.owner.shareDialog != null && this.owner.shareDialog.isShowing()) {
                this.owner.shareDialog.dismiss();
            }
        }
    }

    @Override
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        if (VideoCommentPanel.isCurrentShareTask(this.owner, this.requestId)) {
            // If the save yields no path, or the file is missing, imagePath stays as it was, but
            // the share still finishes.
            String path = SystemTimeUtils.saveBitmapToFile(bitmap);
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                // The file is checked for existence before its absolute path is stored.
                if (file.exists()) {
                    this.owner.shareInfo.imagePath = file.getAbsolutePath();
                }
            }
            this.owner.finishShare();
            if (this.owner.shareDialog != null && this.owner.shareDialog.isShowing()) {
                this.owner.shareDialog.dismiss();
            }
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        if (VideoCommentPanel.isCurrentShareTask(this.owner, this.requestId)) {
            this.owner.finishShare();
            if (this.owner.shareDialog != null && this.owner.shareDialog.isShowing()) {
                this.owner.shareDialog.dismiss();
            }
        }
    }
}
