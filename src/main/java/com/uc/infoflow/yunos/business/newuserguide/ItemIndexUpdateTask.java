/*
 * Runs a task, built with 1300 for its DelayedTask base, that plays the entrance of every row
 * currently attached to the we-media list. Each row is passed its child position.
 */
package com.uc.infoflow.yunos.business.newuserguide;

final class ItemIndexUpdateTask extends DelayedTask {
    final WeMediaGuidePage page;
    public ItemIndexUpdateTask(WeMediaGuidePage weMediaPage) {
        super(1300);
        page = weMediaPage;
    }

    @Override
    public final void run() {
        super.run();
        if (page.listView != null)
            for (int i = 0; i < page.listView.getChildCount(); i++) {
                NewUserGuideViewStepLayout stepLayout = (NewUserGuideViewStepLayout) page.listView.getChildAt(i);
                stepLayout.playEntrance(i);
            }
    }
}
