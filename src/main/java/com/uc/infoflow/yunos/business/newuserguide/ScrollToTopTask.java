/*
 * The counterpart of the bottom-scroll task: built with 50 for its DelayedTask base, it jumps the
 * weather page's scroll view to its top.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.view.View;

final class ScrollToTopTask extends DelayedTask {
    final WeatherGuidePage guideContainer;
    public ScrollToTopTask(WeatherGuidePage guideContainer) {
        super(50);
        this.guideContainer = guideContainer;
    }
    @Override
    public final void run() {
        super.run();
        guideContainer.scrollView.fullScroll(View.FOCUS_UP);//滑动到顶部
    }
}
