/*
 * Once the target page has laid out, records where its profile icon sits relative to the root view
 * and how wide it is. From this it stores the icon scale and the offset from the snapshot's start
 * in the transition, which the scale listener then uses. The listener removes itself in its first
 * callback, so the measurement is taken once.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.uc.base.util.temp.DensityUtil;

final class IconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecommendCardTransition owner;

    IconLayoutListener(RecommendCardTransition recommendCardTransition) {
		owner = recommendCardTransition;
	}

    @Override
	public final void onGlobalLayout() {
        View profileIcon = owner.targetPage.getIconView();
        int[] location = DensityUtil.getLocationInView(profileIcon, owner.rootView);
        int iconX = location[0];
        // Subtracting the status bar height matches how onEnter computed iconStartY, so the delta
        // is in the same coordinates as the snapshot.
        int iconY = location[1] - owner.statusBarHeight;
        int width = profileIcon.getWidth();
        // Target width over snapshot size: a 120 px icon against a 60 px snapshot gives 2.0.
        owner.iconScale = ((float) width) * 1.0f / (owner.iconSize * 1.0f);
        owner.iconDeltaX = iconX - owner.iconStartX;
        owner.iconDeltaY = iconY - owner.iconStartY;
        // Below Jelly Bean only the older removeGlobalOnLayoutListener name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            owner.targetPage.getIconView().getViewTreeObserver().removeGlobalOnLayoutListener(IconLayoutListener.this);
        } else {
            owner.targetPage.getIconView().getViewTreeObserver().removeOnGlobalLayoutListener(IconLayoutListener.this);
        }
    }
}
