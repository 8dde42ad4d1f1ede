/*
 * Posted to the extractor's handler after a failed extraction. It only clears the running flag and
 * makes no callback.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

final class SoExtractFailTask implements Runnable {
    final SoExtractTask task;

    SoExtractFailTask(SoExtractTask soExtractTask) {
        this.task = soExtractTask;
    }

    @Override
    public final void run() {
        this.task.extractor.running = false;
    }
}
