package com.uc.infoflow.yunos.base.stat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the exposure of the ads that came into view (run 800 ms after they did). An ad is
 * reported at most singleAdMaxShowCount times (its count is kept in pendingMap).
 */
final class VisibleAdsTask implements Runnable {
    final AdStatManager manager;
    final List shown;

    VisibleAdsTask(AdStatManager manager, List shown) {
        this.manager = manager;
        this.shown = shown;
    }

    @Override
    public final void run() {
        manager.visibleRunnable = null;
        manager.initConfig();
        List items = new ArrayList();
        long now = System.currentTimeMillis();
        for (Object o : shown) {
            AdViewInfo info = (AdViewInfo) o;
            if (TextUtils.isEmpty(info.impressionUrl)) {
                continue;
            }
            Integer count = (Integer) manager.pendingMap.get(info.id);
            int shows = count == null ? 0 : count;
            if (shows >= manager.singleAdMaxShowCount) {
                continue;
            }
            manager.pendingMap.put(info.id, shows + 1);
            // Distinct stamps, as the store tells items apart by them.
            items.add(AdStatManager.createItem(info, now + items.size(), false, 1, false));
        }
        if (!items.isEmpty()) {
            manager.submitUrls(items, manager.submitCallback);
        }
    }
}
