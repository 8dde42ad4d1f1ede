/*
 * Executor that posts every runnable to TaskScheduler with the value 2; WeMediaManager exposes it
 * as backgroundExecutor.
 */
package com.uc.infoflow.yunos.business.wemedia.subscriber;

import com.uc.base.util.assistant.TaskScheduler;

import java.util.concurrent.Executor;

final class SubscriberBackgroundExecutor implements Executor {
    final WeMediaManager manager;

    SubscriberBackgroundExecutor(WeMediaManager manager) {
        this.manager = manager;
    }

    @Override
    public final void execute(Runnable runnable) {
        TaskScheduler.post(2, runnable);
    }
}
