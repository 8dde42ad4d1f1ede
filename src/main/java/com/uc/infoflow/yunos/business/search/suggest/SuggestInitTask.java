package com.uc.infoflow.yunos.business.search.suggest;

/**
 * Reads the search history when search starts.
 */
public final class SuggestInitTask implements Runnable {
    final SuggestManager manager;

    public SuggestInitTask(SuggestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.init();
    }
}
