package com.uc.apollo.default_shell;

import android.view.View;

import com.uc.apollo.media.MediaPlayerController;

/**
 * Stand-in for the button of the top bar outside full screen: enters full screen.
 */
final class DefaultTopToolbarListener implements View.OnClickListener {
    final VideoDefaultShell shell;

    DefaultTopToolbarListener(VideoDefaultShell shell) {
        this.shell = shell;
    }

    @Override
    public void onClick(View v) {
        MediaPlayerController controller = shell.getMediaPlayerController();
        if (controller != null) {
            controller.enterFullScreen(true);
        }
    }
}
