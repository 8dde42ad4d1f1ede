/*
 * Runs on the queue that getCurrentAccount posts to. It reads the latest account into the holder's
 * result, then wakes the thread waiting on lock. Because the result is set before notify, a woken
 * waiter sees it.
 */
package com.uc.infoflow.yunos.business.account;

import com.uc.base.util.assistant.ResultRunnable;

final class ResultWaitRunnable
implements Runnable {
    final AccountManager accountManager;
    final ResultRunnable request;
    final Object lock;

    ResultWaitRunnable(AccountManager am, ResultRunnable task, Object object) {
        accountManager = am;
        request = task;
        lock = object;
    }

    @Override
    public final void run() {
        request.result = accountManager.getLatestAccount();
        try {
            synchronized (lock) {
                lock.notify();
            }
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }
}
