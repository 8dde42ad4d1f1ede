/*
 * Shows the transition's layers as the clip-frame animator starts. The dim layer, blank view and
 * overlay become visible, and the overlay's own background turns transparent so only its children
 * and the backdrop view paint. The target's icon and title stay hidden until the cleanup task
 * shows them again.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

final class TransitionStartListener extends AnimatorListenerAdapter {
    final RecommendCardTransition owner;

    TransitionStartListener(RecommendCardTransition recommendCardTransition) {
		owner = recommendCardTransition;
	}

    @Override
	public final void onAnimationStart(Animator animator) {
        owner.dimView.setVisibility(View.VISIBLE);
        owner.getBlankView().setVisibility(View.VISIBLE);
        owner.getOverlayContainer().setVisibility(View.VISIBLE);
        owner.getOverlayContainer().setBackgroundColor(Color.TRANSPARENT);
        // Hide the target page's icon and title while the snapshots move
        boolean visible = false;
        owner.targetPage.getIconView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        owner.targetPage.getTitleView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
