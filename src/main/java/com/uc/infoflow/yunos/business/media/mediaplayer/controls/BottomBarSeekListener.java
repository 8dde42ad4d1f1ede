/*
 * Turns seek bar drags into events on the BottomBar's listener: 10004 when a drag begins, 10003
 * for each user progress change and 10005 when it ends. The progress at the start of the drag is
 * kept so that each change can be marked forward or backward.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.widget.SeekBar;

import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;

final class BottomBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BottomBar bottomBar;
    /**
     * Progress at the most recent drag start; it is 0 before any drag.
     */
    private int lastProgress;
    BottomBarSeekListener(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
        this.lastProgress = 0;
    }

    /**
     * Reports user seeks as a fraction of the bar, with the direction relative to where the drag started.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
        // The setProgress calls made by BottomBar.onProgressChanged arrive with isFromUser false
        // and are not sent back as seeks.
        if (isFromUser) {
            boolean isFastForward;
            // A value equal to the start position counts as forward.
            if (progress < this.lastProgress) {
                isFastForward = false;
            } else {
                isFastForward = true;
            }
            // For example, progress 250 on the 0..1000 bar is sent as 0.25.
            float f = ((float)progress) / 1000.0f;
            Params eventArgs = Params.obtain().put(ActionIds.KEY_SEEK_FORWARD, isFastForward).put(ActionIds.KEY_SEEK_PROGRESS, f);
            this.bottomBar.listener.handleEvent(10003, eventArgs, null);
            // The Params came from Params.obtain, so it is recycled once handleEvent has returned.
            eventArgs.recycle();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.lastProgress = seekBar.getProgress();
        this.bottomBar.listener.handleEvent(10004, null, null);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.bottomBar.listener.handleEvent(10005, null, null);
    }
}
