/*
 * Drives the 500 ms frame animation, growing a clip rectangle each tick from the tapped card's
 * bounds out to the screen edges. It applies the rectangle to the target page, so the page seems
 * to open out of the card. The same tick fades in the dim layer and fades out the description,
 * summary and follow-button snapshots. One Rect passed in at construction is reused on every
 * frame.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

final class ClipFrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final RecommendCardTransition owner;
    final int topDelta;
    final int leftDelta;
    final int startLeft;
    final int startTop;
    final int endRight;
    final int rightDelta;
    final int startBottom;
    final int bottomDelta;
    final Rect clipRect;

    ClipFrameUpdateListener(RecommendCardTransition recommendCardTransition, int startTop, int topDelta, int startLeft, int leftDelta, int endRight, int rightDelta, int startBottom, int bottomDelta, Rect rect) {
		owner = recommendCardTransition;
	    this.startTop = startTop;
        this.topDelta = topDelta;
        this.startLeft = startLeft;
        this.leftDelta = leftDelta;
        this.endRight = endRight;
        this.rightDelta = rightDelta;
        this.startBottom = startBottom;
        this.bottomDelta = bottomDelta;
        clipRect = rect;
	}

    @Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = valueAnimator.getAnimatedFraction();
        owner.dimView.setAlpha(animatedValue);
        // max(0, 1 - 2f): f = 0.25 gives 0.5, and from f = 0.5 on the three snapshots stay fully
        // transparent.
        float max = Math.max(0.0f, 1.0f - 2.0f * animatedValue);
        owner.subtitleImage.setAlpha(max);
        owner.tagImage.setAlpha(max);
        owner.actionImage.setAlpha( max);
        // Each edge moves linearly by its delta. With startTop 300 and topDelta 300, f = 0.5 gives
        // top 150 and f = 1 gives 0. Left reaches 0 the same way, and right and bottom reach the
        // screen width and height when the card lies inside the screen.
        int top = (int) (this.startTop - (this.topDelta * animatedValue));
        int left = (int) (this.startLeft - (this.leftDelta * animatedValue));
        int right = (int) (this.endRight + (this.rightDelta * animatedValue));
        int bottom = (int) (this.startBottom + (animatedValue * this.bottomDelta));
        this.clipRect.set(left, top, right, bottom);
        // Show the header bar once the clip reaches the status bar area
        if (this.clipRect.top < owner.statusBarHeight) {
            if (owner.headerBar.getVisibility() != View.VISIBLE) {
                owner.headerBar.setVisibility(View.VISIBLE);
            }
            // The header bar gets the same clip, so it is drawn only inside the growing frame.
            owner.headerBar.setClipBounds(this.clipRect);
        }
        owner.targetPage.setClipBounds(this.clipRect);
        // Invalidating the page redraws it with the new clip bounds.
        owner.page.invalidate();
    }
}
