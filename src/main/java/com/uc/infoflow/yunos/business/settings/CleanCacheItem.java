/*
 * Builds the clear-cache settings row, which places the value label and an animated circle
 * together in a frame on its right edge. It also builds one six-step animation that runs strictly
 * in sequence. First the circle grows with an overshoot while the old label shrinks and fades,
 * then an arc sweeps a full turn. Next two 0-to-1 progress values play, the circle collapses to
 * nothing, and finally the label returns with the no-cache text, overshooting its size as it fades
 * in. Each step writes to circleView or valueView through its own listener class.
 * CleanClickListener resets the circle and restarts the set on each accepted tap.
 */
package com.uc.infoflow.yunos.business.settings;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class CleanCacheItem extends SettingItemView {
    /**
     * The animation listeners write this circle's radius, angles and progress fields, and
     * CleanClickListener resets them before each replay.
     */
    CleanCacheView circleView;
    /**
     * This holds the six-step AnimatorSet; CleanClickListener checks whether it is running or
     * started and drops taps while it is busy.
     */
    Animator animator;

    public CleanCacheItem(Context context, ActionListener actionListener, String title, String value) {
        super(context, actionListener, title, value);
        FrameLayout frameLayout = new FrameLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // A quarter of the usual margin keeps the frame close to the right edge; the label inside
        // the frame adds the full margin itself.
        layoutParams.rightMargin = ((int) ResourceUtil.getDimension(R.dimen.setting_item_margin)) / 4;
        addView(frameLayout, layoutParams);
        circleView = new CleanCacheView(getContext());
        ThemePackage themePackage = ThemeManager.getInstance().themePackage;
        // The box is four times the circle radius wide, so a 10px radius gives 40px. That leaves
        // room for the 1.28× overshoot, which reaches a 12px radius or 24px across.
        int circleWidth = (int) ThemePackage.getDimension(R.dimen.setting_item_clean_cache_circle_radius) * 4;
        // valueView is re-added to the frame just below, and Android rejects a child that already
        // has a parent, so it must come off its default spot first.
        removeValueView();
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.rightMargin = (int) ResourceUtil.getDimension(R.dimen.setting_item_margin);
        frameLayout.addView(valueView, params);
        // Centred in the frame and added after the label, the circle draws on top of it.
        params = new android.widget.FrameLayout.LayoutParams(circleWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        frameLayout.addView(circleView, params);
        // This is the label's normal text size in pixels; the first step shrinks the label from it
        // and the last step grows the label back to it.
        float defaultSize = (float) ((int) ResourceUtil.getDimension(R.dimen.setting_item_text_size));
        themePackage = ThemeManager.getInstance().themePackage;
        float defaultRadius = ThemePackage.getDimension(R.dimen.setting_item_clean_cache_circle_radius);
        ValueAnimator toBigCircleAnimator = new ValueAnimator();
        toBigCircleAnimator.setDuration(600);
        // The radius runs 0 → 1.28r → r over 600ms; with r = 10 that is 0, 12, 10 after int
        // truncation.
        toBigCircleAnimator.setIntValues(0, (int) (defaultRadius * 1.28f), (int) defaultRadius);
        toBigCircleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        toBigCircleAnimator.addUpdateListener(new CleanTextScaleListener(this, defaultSize));
        ValueAnimator showProgressAnimator = new ValueAnimator();
        showProgressAnimator.setDuration(600);
        // The sweep angle goes in whole degrees from nothing to a full circle.
        showProgressAnimator.setIntValues(0, 360);
        showProgressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showProgressAnimator.addUpdateListener(new CleanSweepListener(this));
        ValueAnimator animateHourAnimator = new ValueAnimator();
        animateHourAnimator.setDuration(120);
        animateHourAnimator.setFloatValues(0.0f, 1.0f);
        animateHourAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        animateHourAnimator.addUpdateListener(new CleanAlphaListener(this));
        ValueAnimator animateMinuteAnimator = new ValueAnimator();
        animateMinuteAnimator.setDuration(100);
        animateMinuteAnimator.setFloatValues(0.0f, 1.0f);
        animateMinuteAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        animateMinuteAnimator.addUpdateListener(new CleanScaleListener(this));
        ValueAnimator toSmallCircleAnimator = new ValueAnimator();
        toSmallCircleAnimator.setDuration(400);
        // A 200ms pause follows the minute step before the circle starts to collapse.
        toSmallCircleAnimator.setStartDelay(200);
        // This mirrors the grow step in reverse, r → 1.28r → 0, so the circle ends with zero
        // radius.
        toSmallCircleAnimator.setIntValues((int) defaultRadius, (int) (1.28f * defaultRadius), 0);
        toSmallCircleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        toSmallCircleAnimator.addUpdateListener(new CleanProgressListener(this));
        ValueAnimator showCompleteAnimator = new ValueAnimator();
        showCompleteAnimator.setDuration(300);
        // The text size goes 0 → 1.28×size → size; with a 40px label that is 0, 51.2, 40 px, while
        // alpha follows the elapsed fraction.
        showCompleteAnimator.setFloatValues(0.0f, 1.28f * defaultSize, defaultSize);
        showCompleteAnimator.setInterpolator(new DecelerateInterpolator());
        showCompleteAnimator.addUpdateListener(new CleanTextFadeListener(this));
        // The label switches to the no-cache text as this last step begins, while it is still at
        // size 0 and alpha 0 from the first step.
        showCompleteAnimator.addListener(new CleanStartListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        // With sequential play, the total runs 600 + 600 + 120 + 100 + (200 + 400) + 300 = 2320ms.
        animatorSet.playSequentially(new Animator[]{toBigCircleAnimator, showProgressAnimator, animateHourAnimator, animateMinuteAnimator,
                toSmallCircleAnimator, showCompleteAnimator});
        animator = animatorSet;
    }

    @Override
    public final void setOnItemClick(int actionId) {
        // This replaces the base click handling so the same tap both sends the action and plays
        // the animation.
        setOnClickListener(new CleanClickListener(this, actionId));
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The circle keeps its own theme colours, so it is refreshed after the base row.
        circleView.applyTheme();
    }
}
