/*
 * Executor that posts every runnable to TaskScheduler with the value 0; WeMediaManager exposes it
 * as foregroundExecutor.
 */
package com.uc.infoflow.yunos.business.wemedia.subscriber;

import com.uc.base.util.assistant.TaskScheduler;

import java.util.concurrent.Executor;

final class SubscriberMainExecutor implements Executor {
    final WeMediaManager manager;

    SubscriberMainExecutor(WeMediaManager manager) {
        this.manager = manager;
    }

    @Override
    public final void execute(Runnable runnable) {
        TaskScheduler.post(0, runnable);
    }
}
