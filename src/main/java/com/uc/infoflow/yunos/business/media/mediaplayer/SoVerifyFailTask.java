/*
 * Posted to the loader's handler when a checksum mismatch leaves no target name to restart from.
 * It reports onLoadFailed to the loader's listener.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

final class SoVerifyFailTask implements Runnable {
    final SoVerifyTask task;

    SoVerifyFailTask(SoVerifyTask soVerifyTask) {
        this.task = soVerifyTask;
    }

    @Override
    public final void run() {
        this.task.player.listener.onLoadFailed();
    }
}
