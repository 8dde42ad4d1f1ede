/*
 * Turns user drags on BottomBarView's seek bar into player events: 10004 when a touch starts,
 * 10003 with direction and target fraction for each change the user makes, and 10005 when the
 * touch ends.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.widget.SeekBar;

import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;

/**
 * 进度条拖动监听
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BottomBarView owner;
    
    SeekBarListener(BottomBarView owner){
        this.owner = owner;
        lastProgress = 0;
    }
    
    /**
     * Progress at the moment the current touch began. It is not updated during a drag, so
     * direction is measured from the starting point: starting at 400 and now at 350 means
     * backward, and an equal value counts as forward.
     */
    private int lastProgress;

    @Override
    public final void onProgressChanged(SeekBar studio, int curProgress, boolean changedByUser) {
        // Changes made in code through setProgress are ignored, so playback updates never trigger
        // a seek.
        if (changedByUser) {
            boolean forward = curProgress >= lastProgress;
            // Maps the 0–1000 bar range to a fraction; for example, 250 becomes 0.25.
            float position = 1.0f * curProgress / 1000;
            Params args = Params.obtain()
                    .put(ActionIds.KEY_SEEK_FORWARD, forward)
                    .put(ActionIds.KEY_SEEK_PERCENT, position);
            owner.listener.handleEvent(10003, args, null);
            args.recycle();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar studio) {
        lastProgress = studio.getProgress();
        owner.listener.handleEvent(10004, null, null);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar studio) {
        owner.listener.handleEvent(10005, null, null);
    }
}
