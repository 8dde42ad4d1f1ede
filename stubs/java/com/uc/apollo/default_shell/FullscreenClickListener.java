/*
 * Clicks toggle full screen on the toolbar's controller, when present.
 */
package com.uc.apollo.default_shell;

import android.view.View;

import com.uc.apollo.media.MediaPlayerController;

/**
 * Stand-in for the full-screen button's listener: enters or leaves full screen.
 */
class FullscreenClickListener implements View.OnClickListener {
    final BottomToolbar toolbar;

    FullscreenClickListener(BottomToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        MediaPlayerController controller = toolbar.getPlayerController();
        if (controller != null) {
            controller.enterFullScreen(!controller.isFullScreen());
        }
    }
}
