/*
 * A task built with 50 for its DelayedTask base that jumps the weather guide page's scroll view
 * all the way to its end.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.view.View;

final class ScrollToBottomTask extends DelayedTask {
    final WeatherGuidePage guideContainer;
    public ScrollToBottomTask(WeatherGuidePage guideContainer) {
        super(50);
        this.guideContainer = guideContainer;
    }
    @Override
    public final void run() {
        super.run();
        guideContainer.scrollView.fullScroll(View.FOCUS_DOWN);//滑动到底部
    }
}
