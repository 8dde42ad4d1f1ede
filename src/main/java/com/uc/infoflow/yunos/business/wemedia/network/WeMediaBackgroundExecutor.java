/*
 * Executor that posts each runnable to TaskScheduler with the value 2; WeMediaConfig uses it as
 * the callback executor.
 */
package com.uc.infoflow.yunos.business.wemedia.network;

import com.uc.base.util.assistant.TaskScheduler;

import java.util.concurrent.Executor;

final class WeMediaBackgroundExecutor implements Executor {
    final WeMediaConfig owner;

    WeMediaBackgroundExecutor(WeMediaConfig owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        TaskScheduler.post(2, runnable);
    }
}
