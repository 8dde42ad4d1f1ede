package com.uc.infoflow.yunos.business.search.suggest;

/**
 * Writes the search history back when a search window closes.
 */
public final class SuggestReleaseTask implements Runnable {
    final SuggestManager manager;

    public SuggestReleaseTask(SuggestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.release();
    }
}
