package com.uc.infoflow.yunos.base.stat;

import android.widget.ListView;

/**
 * Once the list has rested, takes the ads it shows as the visible ones.
 */
final class ScrollIdleTask implements Runnable {
    final AdStatManager manager;
    final ListView listView;

    ScrollIdleTask(AdStatManager manager, ListView listView) {
        this.manager = manager;
        this.listView = listView;
    }

    @Override
    public final void run() {
        manager.updateVisibleItems(AdStatManager.collectVisibleAds(listView));
    }
}
