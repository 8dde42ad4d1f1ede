package com.uc.infoflow.yunos.business.media.videocomment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ImageView;

import com.uc.infoflow.yunos.business.media.mediaplayer.FrameCaptureCallback;

/**
 * Fills the poster and overlay with a captured frame, then pushes the comment page.
 */
final class PosterCallback implements FrameCaptureCallback {
    final VideoCommentPanel owner;

    PosterCallback(VideoCommentPanel videoCommentPanel) {
        this.owner = videoCommentPanel;
    }

    @Override
    public final void onFrameCaptured(Rect rect, Rect rect2, Bitmap bitmap) {
        ImageView posterView;
        ImageView imageView;
        if (bitmap == null || bitmap.isRecycled()) {
            posterView = null;
            imageView = null;
        } else {
            // Two separate ImageViews share one bitmap, because an Android View can have only one
            // parent.
            ImageView imageView2 = new ImageView(this.owner.mContext);
            imageView2.setImageBitmap(bitmap);
            posterView = new ImageView(this.owner.mContext);
            posterView.setImageBitmap(bitmap);
            imageView = imageView2;
        }
        // The page has no poster or overlay of its own: the list's card keeps the frame as its
        // poster, the page's card shows it over the video until the player comes.
        if (posterView != null) {
            this.owner.commentPage.actionBar.attachView(posterView);
        }
        if (imageView != null) {
            this.owner.commentPage.videoCard.attachView(imageView);
        }
        // This runs even when the bitmap is null or recycled, so the page is still pushed 50 ms
        // later with no poster set.
        this.owner.mHandler.postDelayed(new ResetStateRunnable(this), 50);
    }
}
