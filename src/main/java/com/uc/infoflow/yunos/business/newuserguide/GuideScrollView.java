package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * The sideways scrolling field of interest bubbles; each scroll step is told to scrollCallback.
 */
final class GuideScrollView extends HorizontalScrollView {
    final InterestSelectView owner;
    GuideCallback scrollCallback;

    GuideScrollView(InterestSelectView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.onStepChanged(this);
        }
    }
}
