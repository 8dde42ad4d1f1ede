/*
 * Delayed task, built with 10 passed to its base, that smoothly scrolls the owning page's list
 * back to the first item after the base run completes.
 */
package com.uc.infoflow.yunos.business.newuserguide;

final class ScrollToTopTask2 extends DelayedTask {
    final WeMediaGuidePage owner;

    public ScrollToTopTask2(WeMediaGuidePage weMediaGuidePage) {
        super(10);
        this.owner = weMediaGuidePage;
    }

    @Override
    public final void run() {
        super.run();
        owner.listView.smoothScrollToPosition(0);
    }
}
