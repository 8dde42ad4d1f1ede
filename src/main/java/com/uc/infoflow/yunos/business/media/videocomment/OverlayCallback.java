/*
 * Frame-capture callback that wraps a captured video frame in a new ImageView from the panel's
 * context. It attaches that view to the comment page's video card when a page is present.
 */
package com.uc.infoflow.yunos.business.media.videocomment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ImageView;

import com.uc.infoflow.yunos.business.media.mediaplayer.FrameCaptureCallback;

final class OverlayCallback implements FrameCaptureCallback {
    final VideoCommentPanel owner;

    OverlayCallback(VideoCommentPanel videoCommentPanel) {
        this.owner = videoCommentPanel;
    }

    @Override
    public final void onFrameCaptured(Rect rect, Rect rect2, Bitmap bitmap) {
        ImageView imageView;
        // A null or recycled bitmap produces no view, so nothing is attached.
        if (bitmap == null || bitmap.isRecycled()) {
            imageView = null;
        } else {
            imageView = new ImageView(this.owner.mContext);
            imageView.setImageBitmap(bitmap);
        }
        if (imageView != null && this.owner.commentPage != null) {
            // The page has no overlay of its own: its card shows the frame over the video.
            this.owner.commentPage.videoCard.attachView(imageView);
        }
    }
}
