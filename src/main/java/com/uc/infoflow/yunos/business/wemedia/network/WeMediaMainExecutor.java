/*
 * Executor that posts each runnable to TaskScheduler with the value 0; WeMediaConfig uses it as
 * the request executor.
 */
package com.uc.infoflow.yunos.business.wemedia.network;

import com.uc.base.util.assistant.TaskScheduler;

import java.util.concurrent.Executor;

final class WeMediaMainExecutor implements Executor {
    final WeMediaConfig owner;

    WeMediaMainExecutor(WeMediaConfig owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        TaskScheduler.post(0, runnable);
    }
}
