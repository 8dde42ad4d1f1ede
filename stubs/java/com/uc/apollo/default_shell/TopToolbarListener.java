package com.uc.apollo.default_shell;

import android.view.View;

import com.uc.apollo.media.MediaPlayerController;

/**
 * Stand-in for the full-screen top bar's back button: leaves full screen.
 */
final class TopToolbarListener implements View.OnClickListener {
    final VideoDefaultShell shell;

    TopToolbarListener(VideoDefaultShell shell) {
        this.shell = shell;
    }

    @Override
    public void onClick(View v) {
        MediaPlayerController controller = shell.getMediaPlayerController();
        if (controller != null) {
            controller.enterFullScreen(false);
        }
    }
}
