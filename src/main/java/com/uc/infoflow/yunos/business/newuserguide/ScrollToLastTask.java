/*
 * A task built with 50 for its DelayedTask base that smooth-scrolls the we-media list to its final
 * item.
 */
package com.uc.infoflow.yunos.business.newuserguide;

final class ScrollToLastTask extends DelayedTask {
    final WeMediaGuidePage page;

    public ScrollToLastTask(WeMediaGuidePage p) {
        super(50);
        page = p;
    }

    @Override
    public final void run() {
        super.run();
        // With the page's three items, the target position is 2.
        page.listView.smoothScrollToPosition(page.items.size() - 1);
    }
}
