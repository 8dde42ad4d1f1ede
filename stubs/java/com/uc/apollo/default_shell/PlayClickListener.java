package com.uc.apollo.default_shell;

import android.view.View;

import com.uc.apollo.media.MediaPlayerController;

/**
 * Stand-in for the play button's listener: pauses what plays, plays what does not.
 */
final class PlayClickListener implements View.OnClickListener {
    final BottomToolbar toolbar;

    PlayClickListener(BottomToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        MediaPlayerController controller = toolbar.getPlayerController();
        if (controller == null) {
            return;
        }
        if (controller.isPlaying()) {
            controller.pause();
        } else {
            controller.start();
        }
    }
}
