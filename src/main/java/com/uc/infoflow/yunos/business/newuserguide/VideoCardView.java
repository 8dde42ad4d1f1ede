/*
 * One card of the video guide page: a background image with a centered button image and a dark
 * overlay above both. The overlay starts transparent. fadeInMask dims the card and reset undoes
 * the dimming, so the page can replay its animation from the start.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

final class VideoCardView extends FrameLayout {
    final VideoGuidePage page;

    /**
     * Added last, so it draws over both the background and the button image.
     */
    private View maskView;

    public VideoCardView(VideoGuidePage page, Context context, String cardImageName, String buttonImageName) {
        super(context);
        this.page = page;
        ImageView imageView = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(imageView, lp);
        setBackgroundDrawable(ResourceUtil.getDrawable(cardImageName));
        imageView.setImageDrawable(ResourceUtil.getDrawable(buttonImageName));
        maskView = new View(getContext());
        maskView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_dark"));
        // Starts fully transparent, so the card shows undimmed until fadeInMask runs.
        maskView.setAlpha(0f);
        addView(maskView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public final void fadeInMask() {
        AlphaAnimation mask = new AlphaAnimation(0f, 0.85f);
        mask.setDuration(400);
        mask.setFillAfter(true);
        // View alpha is raised to 1 first because the animation's alpha is multiplied by it. The
        // overlay then goes from 0 to 0.85 over 400 ms and is held at 0.85 by fill-after.
        maskView.setAlpha(1f);
        maskView.startAnimation(mask);
    }

    public final void reset() {
        // Clearing the animation drops the held 0.85, and alpha 0 then hides the overlay again.
        maskView.clearAnimation();
        maskView.setAlpha(0f);
    }
}
