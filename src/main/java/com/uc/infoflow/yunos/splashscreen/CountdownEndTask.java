/*
 * Posted by CountdownTask to the view's handler 300 ms after the count drops below zero. It reads
 * the countdown view's listener through that task.
 */
package com.uc.infoflow.yunos.splashscreen;

import com.uc.base.util.assistant.ResultRunnable;

final class CountdownEndTask extends ResultRunnable {

    final CountdownTask countdownTask;

    CountdownEndTask(CountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public final void run() {
        CountdownListener listener = countdownTask.splashView.listener;
    }
}
