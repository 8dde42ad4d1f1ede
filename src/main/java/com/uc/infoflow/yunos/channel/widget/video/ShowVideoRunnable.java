/*
 * Runnable that makes the owning VideoItemView's web video window visible, reading the window
 * field when it runs, not at construction.
 */
package com.uc.infoflow.yunos.channel.widget.video;
import android.view.View;

public final class ShowVideoRunnable implements Runnable {
    final VideoItemView owner;

    public ShowVideoRunnable(VideoItemView videoItemView) {
        this.owner = videoItemView;
    }

    @Override
    public final void run() {
        // videoWindow must exist when this runs.
        this.owner.videoWindow.setVisibility(View.VISIBLE);
    }
}
