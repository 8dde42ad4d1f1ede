/*
 * Waits for the tab pager's slide-in animation to end and then starts the center container's first
 * page. Start and repeat events are ignored, so nothing else depends on this listener's timing.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.view.animation.Animation;

final class CenterAnimationListener implements Animation.AnimationListener {
    final ContentGuideView page;
    CenterAnimationListener(ContentGuideView contentGuideView) {
        page = contentGuideView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        // The slide starts 200 ms in and lasts 500 ms, so the first page starts about 700 ms after
        // the entrance begins.
        page.centerView.startFirstPage();
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
