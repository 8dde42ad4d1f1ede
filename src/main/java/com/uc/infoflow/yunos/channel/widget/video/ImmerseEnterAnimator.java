/*
 * Plays the item's enter transition after the base class's own enter step. The ImageView from
 * captureAnchorBitmap is pinned to the bottom of the item's bottom layout. One 0-to-1 animator
 * with ShowInterpolator then calls ImmerseEnterUpdateListener on each frame and
 * ImmerseEnterListener at start and end, and both hold that same overlay.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.framework.ui.animation.interpolator.ShowInterpolator;

public final class ImmerseEnterAnimator extends FlyInAnimationBase {

	public ImmerseEnterAnimator(Object obj) {
		super(obj);
	}
	
	@Override
	public void playEnterAnimation() {
		super.playEnterAnimation();
		ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
	    ImageView overlay = captureAnchorBitmap();
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// -1 equals RelativeLayout.TRUE, so this turns the bottom-alignment rule on.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		((VideoItemView) itemView).bottomLayout.addView(overlay, params);
		animator.addUpdateListener(new ImmerseEnterUpdateListener(this, overlay));
		animator.setInterpolator(new ShowInterpolator());
		animator.setDuration(getAnimDuration());
		animator.addListener(new ImmerseEnterListener(this, overlay));
		animator.start();
	}

}
