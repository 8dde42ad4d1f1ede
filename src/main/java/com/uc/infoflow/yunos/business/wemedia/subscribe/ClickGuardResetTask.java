package com.uc.infoflow.yunos.business.wemedia.subscribe;

/** Re-enables item clicks once the guard delay has passed. */
final class ClickGuardResetTask implements Runnable {
    final SubscribeListView subscribeListView;

    ClickGuardResetTask(SubscribeListView subscribeListView) {
        this.subscribeListView = subscribeListView;
    }

    @Override
    public final void run() {
        // Runs 500 ms after a guarded click and clears the flag that ItemClickListener set.
        this.subscribeListView.busy = false;
    }
}
