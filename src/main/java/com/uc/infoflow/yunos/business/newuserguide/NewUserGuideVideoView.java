/*
 * A 16:9 video frame that stacks four views: a video view, a cover image filling the frame, a
 * centered play button and a progress bar along the bottom edge. Its size comes from the content
 * guide's width. VideoScaleListener scales the video and this frame against the saved mWidth and
 * mHeight. HideCoverRunnable hides the cover, and reset() clears the progress bar and resumes the
 * video.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

public final class NewUserGuideVideoView extends FrameLayout {

    ImageView playButton;
    ImageView coverImage;
    /**
     * mHeight and mWidth hold the unscaled size, which is the base that VideoScaleListener
     * multiplies by its animated factor.
     */
    int mHeight;
    int mWidth;
    VideoProgressBar progressBar;
    VideoView videoView;

    public NewUserGuideVideoView(Context context) {
        super(context);
        this.playButton = new ImageView(getContext());
        this.videoView = new VideoView(getContext());
        this.coverImage = new ImageView(getContext());
        this.progressBar = new VideoProgressBar(getContext());
        this.mWidth = ContentGuideView.contentWidth;
        // The 16:9 height uses integer division: a width of 1080 gives 1080*9/16 = 607 (607.5
        // truncated).
        this.mHeight = (this.mWidth * 9) / 16;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.mWidth, this.mHeight);
        layoutParams.gravity = Gravity.CENTER;
        this.videoView.setVideoURI(Uri.parse(""));
        addView(this.videoView, layoutParams);
        this.coverImage = new ImageView(getContext());
        this.coverImage.setImageDrawable(ResourceUtil.getDrawable("video_card2.jpg"));
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        coverParams.gravity = Gravity.CENTER;
        // The cover uses MATCH_PARENT and is added after the video, so it draws over the whole
        // frame until it is hidden.
        addView(this.coverImage, coverParams);
        FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        playParams.gravity = Gravity.CENTER;
        this.playButton.setImageDrawable(ResourceUtil.getDrawable("video_btn2.png"));
        addView(this.playButton, playParams);
        // The bar spans the full width at a fixed dimension height, sits at the bottom, and is
        // added last so it draws above the cover and the play button.
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.new_user_guide_video_progress_height));
        progressParams.gravity = Gravity.BOTTOM;
        addView(this.progressBar, progressParams);
    }

    /**
     * Cancels any running progress animator before emptying the rectangle, because a later update
     * callback would otherwise refill it. It then redraws the empty bar and resumes the video.
     */
    public final void reset() {
        VideoProgressBar progressBar = this.progressBar;
        if (progressBar.progressAnimator != null) {
            progressBar.progressAnimator.cancel();
        }
        progressBar.progressRect.setEmpty();
        progressBar.invalidate();
        this.videoView.resume();
    }
}
