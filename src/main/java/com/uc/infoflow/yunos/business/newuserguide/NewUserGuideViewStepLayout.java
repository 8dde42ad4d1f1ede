package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.CustomInterpolator;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

/**
 * One guide row: a 50dp horizontal header holding the icon and title, with a full-width banner
 * below it. The row plays its own entrance animation as soon as it is built.
 */
final class NewUserGuideViewStepLayout extends LinearLayout {

    AnimatorSet animatorSet;
    ImageView bannerView;
    ImageView iconView;
    private int step;
    TextView titleView;
    final WeMediaGuidePage owner;

    public NewUserGuideViewStepLayout(WeMediaGuidePage weMediaGuidePage, Context context, int i) {
        super(context);
        this.owner = weMediaGuidePage;
        this.step = i;
        this.animatorSet = new AnimatorSet();
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(50.0f)));
        this.iconView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = ResourceUtil.dpToPx(10.0f);
        linearLayout.addView(this.iconView, layoutParams);
        this.titleView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        layoutParams2.leftMargin = ResourceUtil.dpToPx(10.0f);
        this.titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        linearLayout.addView(this.titleView, layoutParams2);
        this.bannerView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.bannerView, layoutParams3);
        // The constructor's step picks the entrance delay, so rows 0 and 1 start animating in as
        // soon as they are created.
        playEntrance(this.step);
    }

    /**
     * Always cancels the running set first so two sets never drive the same alpha values. For i of
     * 2 or more only the cancel happens, and the views keep whatever alpha they already have.
     */
    public final void playEntrance(int i) {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        // Only the first two steps animate in, each one delayed by its position
        if (i < 2) {
            // The views are zeroed before start so they stay invisible during the start delay
            // instead of flashing at full opacity.
            View[] viewArr = {this.iconView, this.titleView, this.bannerView};
            for (int i2 = 0; i2 < 3; i2++) {
                viewArr[i2].setAlpha(0.0f);
            }
            this.animatorSet = new AnimatorSet();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.iconView, "alpha", 0.0f, 1.0f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.iconView, "scaleX", 0.0f, 1.0f);
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.iconView, "scaleY", 0.0f, 1.0f);
            ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.titleView, "alpha", 0.0f, 1.0f);
            ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(this.bannerView, "alpha", 0.0f, 1.0f);
            ofFloat5.setStartDelay(150L);
            ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(this.bannerView, "TranslationY", -((int) ResourceUtil.getDimension(R.dimen.weather_expand_translation1)), 0.0f);
            ofFloat6.setStartDelay(150L);
            this.animatorSet.playTogether(ofFloat2, ofFloat3, ofFloat, ofFloat4, ofFloat5, ofFloat6);
            // The stagger adds to the banner's own 150 ms delay. Step 0's banner starts at 150 ms.
            // Step 1's icon starts at 300 ms and its banner at 450 ms.
            this.animatorSet.setStartDelay(i * 300);
            this.animatorSet.setInterpolator(new CustomInterpolator());
            // Duration set on the set applies to every child, so all six run for 500 ms. The
            // children's own start delays still apply.
            this.animatorSet.setDuration(500L);
            this.animatorSet.start();
        }
    }
}
