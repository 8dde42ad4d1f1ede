/*
 * Gives the decoration layer a parallax effect by moving its left margin with the scroll view's
 * horizontal offset.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.widget.FrameLayout;

final class HorizontalScrollListener implements GuideCallback {
    final InterestSelectView owner;

    HorizontalScrollListener(InterestSelectView interestselectview) {
        owner = interestselectview;
    }


    @Override
    public final void onStepChanged(GuideScrollView guidescrollview) {
        int i = guidescrollview.getScrollX();
        if(owner.mDecoLayout != null) {
            FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams)owner.mDecoLayout.getLayoutParams();
            // The margin is 80% of the scroll, so scrollX 500 gives leftMargin 400. Inside the
            // scrolled container, this leaves the decorations drifting at a fifth of the content's
            // pace.
            layoutparams.leftMargin = (int)(i * 0.8D);
            owner.mDecoLayout.setLayoutParams(layoutparams);
        }
    }
}
