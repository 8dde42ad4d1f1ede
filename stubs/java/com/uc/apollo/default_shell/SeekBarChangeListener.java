package com.uc.apollo.default_shell;

import android.widget.SeekBar;

import com.uc.apollo.media.MediaPlayerController;

/**
 * Stand-in for the seek bar's listener: while dragged, the time shown follows the thumb and the
 * progress updates stop; on release the player seeks there.
 */
final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final BottomToolbar toolbar;

    SeekBarChangeListener(BottomToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            toolbar.position = (int) ((long) toolbar.duration * progress / 1000);
            toolbar.currentTimeView.setText(ShellUtils.formatTime(toolbar.position));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        toolbar.progressHandler.removeMessages(4);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaPlayerController controller = toolbar.getPlayerController();
        if (controller != null) {
            controller.seekTo((int) ((long) toolbar.duration * seekBar.getProgress() / 1000));
            if (controller.isPlaying()) {
                toolbar.progressHandler.sendEmptyMessageDelayed(4, 1000);
            }
        }
    }
}
