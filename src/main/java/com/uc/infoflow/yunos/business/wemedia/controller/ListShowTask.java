/*
 * Runnable posted to the main looper that shows an article page again. It sets the entry animation
 * only when the position is positive, then hands the page to the controller's detachListView,
 * which pushes it and subscribes it to the stores.
 */
package com.uc.infoflow.yunos.business.wemedia.controller;

import com.uc.infoflow.yunos.business.profile.view.WeMediaPage;

final class ListShowTask implements Runnable {
    final WeMediaArticleListController controller;
    final int position;
    final WeMediaPage listView;
    final String sourceId;
    final boolean refresh;
    ListShowTask(WeMediaArticleListController controller, int position, WeMediaPage listView, String sourceId, boolean refresh) {
        this.controller = controller;
        this.position = position;
        this.listView = listView;
        this.sourceId = sourceId;
        this.refresh = refresh;
    }
    @Override
    public final void run() {
        if (position > 0) {
            listView.setAnimationType(position);
        }
        controller.detachListView(listView, sourceId, refresh);
    }
}
