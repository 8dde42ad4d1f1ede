/*
 * Switches the video player's auto-play off when run, through
 * AutoPlayVisibilityView.setAutoPlayEnabled(false).
 */
package com.uc.infoflow.yunos.channel.widget.video;

final class AutoPlayRunnable implements Runnable {
    @Override
    public final void run() {
        AutoPlayVisibilityView.setAutoPlayEnabled(false);
    }
}
