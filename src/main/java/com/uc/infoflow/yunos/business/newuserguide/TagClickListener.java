/*
 * Toggles a tapped interest bubble between selected and unselected, keeps owner.mLabelSet in step
 * and fades out one of the bottom controls. A click is accepted only while owner.mIsLocked is
 * false. Each accepted click sets the lock and schedules ClickFlagResetRunnable 350 ms later, so
 * taps closer together than that are dropped. Selection state lives on the bubble in its
 * highlighted field.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.resources.ThemeManager;

final class TagClickListener implements View.OnClickListener {
    final InterestSelectView owner;

    TagClickListener(InterestSelectView interestselectview) {
        owner = interestselectview;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.mIsLocked) {
            // The reset is posted first but cannot run until this handler returns, since both run
            // on the UI thread. The lock set at the end therefore holds for about 350 ms.
            owner.postDelayed(new ClickFlagResetRunnable(this), 350L);
            // InterestSelectView attaches this listener to its RippleGuideView bubbles, which is
            // why this cast works.
            RippleGuideView rippleguideview = (RippleGuideView) view;
            if (rippleguideview.highlighted) {
                // 取消选中：恢复颜色并缩放回原大小
                rippleguideview.highlighted = false;
                rippleguideview.label.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
                rippleguideview.ringPaint.setStrokeWidth(DensityUtil.dpToPx(AppContextHolder.getApplicationContext(), 1.0F));
                rippleguideview.ringPaint.setColor(ThemeManager.getInstance().theme.getColor("default_black"));
                // The selection ring animation is stored in ringAnimator below; stopping it here
                // keeps it from running on after deselection.
                if (rippleguideview.ringAnimator != null && rippleguideview.ringAnimator.isRunning()) {
                    rippleguideview.ringAnimator.cancel();
                }
                int circleSize = rippleguideview.baseRadius;
                // Grows from half to full over 250 ms, with baseRadius handed to
                // RadiusUpdateListener as the reference size.
                ValueAnimator animator = ValueAnimator.ofFloat(0.5F, 1.0F);
                animator.setDuration(250L);
                animator.setInterpolator(rippleguideview.accelerateInterpolator);
                animator.addUpdateListener(new RadiusUpdateListener(rippleguideview, circleSize));
                animator.start();
                rippleguideview.animateLines(false);
                // ArrayList.remove(Object) drops the first entry equal to the bubble's text.
                owner.mLabelSet.remove(rippleguideview.text);
            } else {
                // 选中：高亮文字并播放波纹与按压动画
                rippleguideview.highlighted = true;
                rippleguideview.label.setTextColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
                int circleSize = rippleguideview.baseRadius;
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(2300L);
                // A 2300 ms ring animation shaped by DampedCosineInterpolator. It is kept in
                // ringAnimator so that a later deselect can cancel it.
                animator.setInterpolator(new DampedCosineInterpolator(rippleguideview));
                animator.addUpdateListener(new PulseUpdateListener(rippleguideview, circleSize));
                animator.addListener(new PulseEndListener(rippleguideview));
                rippleguideview.ringAnimator = animator;
                animator.start();
                rippleguideview.pulseInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                rippleguideview.pulseInAnimator.setDuration(150L);
                rippleguideview.pulseInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                rippleguideview.pulsing = false;
                rippleguideview.pulseInAnimator.addUpdateListener(new ExpandProgressListener(rippleguideview));
                rippleguideview.pulseInAnimator.addListener(new ExpandEndListener(rippleguideview));
                rippleguideview.pulseInAnimator.start();
                // pulseOutAnimator is only configured here, not started.
                rippleguideview.pulseOutAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                rippleguideview.pulseOutAnimator.setDuration(200L);
                rippleguideview.pulseOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                rippleguideview.pulseOutAnimator.addUpdateListener(new ContractProgressListener(rippleguideview));
                rippleguideview.pulseOutAnimator.addListener(new PulseCycleListener(rippleguideview));
                // Each bubble adds its own text, so two bubbles with the same name each add an
                // entry.
                owner.mLabelSet.add(rippleguideview.text);
            }
            // An empty selection fades the submit button out by reversing its fade-in with
            // StepHideAnimatorListener attached. Otherwise the skip entry fades out the same way.
            // Neither control is made visible here.
            if (owner.mLabelSet.size() <= 0) {
                if (owner.mSubmitBtn.getVisibility() != View.GONE) {
                    owner.mSubmitAlphaAnimator.addListener(new StepHideAnimatorListener(owner));
                    owner.mSubmitAlphaAnimator.reverse();
                }
            } else if (owner.mSkipEntry.getVisibility() != View.GONE) {
                owner.mSkipLabelAlphaAnimator.addListener(new ViewHideAnimatorListener(owner));
                owner.mSkipLabelAlphaAnimator.reverse();
            }
            owner.mIsLocked = true;
        }
    }
}
