/*
 * Posted to the loader's handler after a checksum mismatch when a target name is set. It calls
 * startLoad again, passing targetName both as the URL and as the target name.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

final class SoVerifySuccessTask implements Runnable {
    final SoVerifyTask task;

    SoVerifySuccessTask(SoVerifyTask soVerifyTask) {
        this.task = soVerifyTask;
    }

    @Override
    public final void run() {
        this.task.player.startLoad(this.task.player.targetName, this.task.player.mSize, this.task.player.targetName, this.task.player.md5);
    }
}
