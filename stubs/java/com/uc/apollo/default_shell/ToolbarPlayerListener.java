package com.uc.apollo.default_shell;

import com.uc.apollo.media.DelegatingPlayerListener;

/**
 * Stand-in for the bottom bar's player listener: swaps the play and pause images and runs the
 * once-a-second progress updates (message 4 of ProgressHandler) while playing.
 */
final class ToolbarPlayerListener extends DelegatingPlayerListener {
    final BottomToolbar toolbar;

    ToolbarPlayerListener(BottomToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onPrepared(int duration, int width, int height) {
        toolbar.updateProgress();
    }

    @Override
    public void onStart() {
        toolbar.playButton.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(ShellImages.PAUSE));
        toolbar.updateProgress();
        toolbar.progressHandler.removeMessages(4);
        toolbar.progressHandler.sendEmptyMessage(4);
    }

    @Override
    public void onPause() {
        toolbar.playButton.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(ShellImages.PLAY));
        toolbar.progressHandler.removeMessages(4);
    }

    @Override
    public void onCompletion() {
        onPause();
        BottomToolbar.showFullProgress(toolbar);
    }

    @Override
    public void onRelease() {
        toolbar.progressHandler.removeMessages(4);
    }
}
