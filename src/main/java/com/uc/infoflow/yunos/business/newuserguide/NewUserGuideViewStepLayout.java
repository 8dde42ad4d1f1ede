/*
 * One animated step row for a guide page: a 50dp horizontal header holding an icon and a title,
 * above a full-width banner image. The owning page is stored as owner, and the step index picks
 * the entrance timing. The constructor builds the views and then calls playEntrance, which fades
 * and scales the views in for steps 0 and 1 only.
 */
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

final class NewUserGuideViewStepLayout extends LinearLayout {

    /**
     * Kept so playEntrance can cancel a set that is still running. It starts as an empty set, so
     * the first cancel acts on a real object.
     */
    AnimatorSet animatorSet;
    ImageView bannerView;
    ImageView iconView;
    private int step;
    TextView titleView;
    final WeMediaGuidePage owner;

    public NewUserGuideViewStepLayout(WeMediaGuidePage weMediaGuidePage, Context context, int step) {
        super(context);
        this.owner = weMediaGuidePage;
        this.step = step;
        this.animatorSet = new AnimatorSet();
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The header row is a fixed 50dp tall. The icon and title are centered vertically inside
        // it, each with a 10dp left margin.
        addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil.dpToPx(50.0f)));
        this.iconView = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        iconParams.leftMargin = ResourceUtil.dpToPx(10.0f);
        linearLayout.addView(this.iconView, iconParams);
        this.titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleParams.leftMargin = ResourceUtil.dpToPx(10.0f);
        this.titleView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        linearLayout.addView(this.titleView, titleParams);
        this.bannerView = new ImageView(getContext());
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_CROP fills the full width and crops any overflow while keeping the banner's
        // aspect ratio.
        this.bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.bannerView, bannerParams);
        // Runs after all three views exist, because playEntrance sets their alpha directly.
        playEntrance(this.step);
    }

    /**
     * Always cancels the running set first so two sets never drive the same alpha values. For step of
     * 2 or more only the cancel happens, and the views keep whatever alpha they already have.
     */
    public final void playEntrance(int step) {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        // Only the first two steps animate in, each one delayed by its position
        if (step < 2) {
            // All three views start transparent, so nothing shows before the delayed start.
            View[] views = {this.iconView, this.titleView, this.bannerView};
            for (int i = 0; i < 3; i++) {
                views[i].setAlpha(0.0f);
            }
            this.animatorSet = new AnimatorSet();
            // The icon fades in and grows from zero scale on both axes at the same time.
            ObjectAnimator iconFade = ObjectAnimator.ofFloat(this.iconView, "alpha", 0.0f, 1.0f);
            ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(this.iconView, "scaleX", 0.0f, 1.0f);
            ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(this.iconView, "scaleY", 0.0f, 1.0f);
            ObjectAnimator titleFade = ObjectAnimator.ofFloat(this.titleView, "alpha", 0.0f, 1.0f);
            ObjectAnimator bannerFade = ObjectAnimator.ofFloat(this.bannerView, "alpha", 0.0f, 1.0f);
            // The banner's fade and slide both wait 150 ms after the rest of the set starts.
            bannerFade.setStartDelay(150L);
            // The banner slides from one expansion translation above its place (negative Y) down
            // to 0.
            ObjectAnimator bannerSlide = ObjectAnimator.ofFloat(this.bannerView, "TranslationY", -((int) ResourceUtil.getDimension(R.dimen.weather_expand_translation1)), 0.0f);
            bannerSlide.setStartDelay(150L);
            this.animatorSet.playTogether(iconScaleX, iconScaleY, iconFade, titleFade, bannerFade, bannerSlide);
            // Step 0 starts at once and step 1 starts after 300 ms; the int product is widened to
            // long.
            this.animatorSet.setStartDelay(step * 300);
            this.animatorSet.setInterpolator(new CustomInterpolator());
            // A set-wide duration overrides each child's duration, so every animator lasts 500 ms.
            // The children's 150 ms delays still apply, so the banner finishes 650 ms after the
            // set begins.
            this.animatorSet.setDuration(500L);
            this.animatorSet.start();
        }
    }
}
