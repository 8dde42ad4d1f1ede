package com.uc.infoflow.yunos.base.stat;

import java.util.List;

/**
 * Keeps the urls whose report failed in the manager's store, so that they are not lost.
 */
class SubmitResultHandler implements SubmitCallback {
    final AdStatManager manager;

    SubmitResultHandler(AdStatManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSubmitFinished(boolean allSent, List failed) {
        if (failed != null && !failed.isEmpty()) {
            AdStatManager.saveItems(manager, failed);
        }
    }
}
