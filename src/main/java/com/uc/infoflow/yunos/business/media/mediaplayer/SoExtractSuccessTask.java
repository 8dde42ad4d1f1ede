/*
 * Posted to the extractor's handler after a successful extraction. It notifies the callback before
 * clearing the running flag, so running is still true inside onExtracted.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

final class SoExtractSuccessTask implements Runnable {
    final SoExtractTask task;

    SoExtractSuccessTask(SoExtractTask soExtractTask) {
        this.task = soExtractTask;
    }

    @Override
    public final void run() {
        this.task.extractor.callback.onExtracted();
        this.task.extractor.running = false;
    }
}
