/*
 * Does nothing when run. getCurrentAccount uses it both as the posted callback and as the holder
 * of the result.
 */
package com.uc.infoflow.yunos.business.account;

import com.uc.base.util.assistant.ResultRunnable;

final class EmptyTask
extends ResultRunnable {
    final AccountManager accountManager;

    EmptyTask(AccountManager am) {
        accountManager = am;
    }

    @Override
    public final void run() {
    }
}
