/*
 * Once the target page has laid out, records where its title sits relative to the root view and
 * its text size. From this it stores the name scale and the offset from the name snapshot's start
 * in the transition, which the scale listener uses. The listener removes itself in its first
 * callback, so the measurement is taken once.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.uc.base.util.temp.DensityUtil;

final class NameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecommendCardTransition owner;

    NameLayoutListener(RecommendCardTransition recommendCardTransition) {
		owner = recommendCardTransition;
	}

    @Override
	public final void onGlobalLayout() {
        TextView titleView = owner.targetPage.getTitleView();
        int[] location = DensityUtil.getLocationInView(titleView, owner.rootView);
        int titleX = location[0];
        // The status bar shift matches nameStartY from onEnter, keeping both positions in the same
        // coordinates.
        int titleY = location[1] - owner.statusBarHeight;
        float textSize = titleView.getTextSize();
        // Ratio of text sizes rather than view widths: a 48 px title against a 24 px card name
        // gives 2.0.
        owner.nameScale = textSize / owner.nameTextSize;
        owner.nameDeltaX = titleX - owner.nameStartX;
        owner.nameDeltaY = titleY - owner.nameStartY;
        // Below Jelly Bean only the older removal method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            owner.targetPage.getTitleView().getViewTreeObserver().removeGlobalOnLayoutListener(NameLayoutListener.this);
        } else {
            owner.targetPage.getTitleView().getViewTreeObserver().removeOnGlobalLayoutListener(NameLayoutListener.this);
        }
    }
}
