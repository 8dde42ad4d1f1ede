/*
 * Makes the overlay dialog fade in and out. It is built from two layout providers tied to one
 * MenuOverlay. On show it fades its content from transparent to opaque over 300 ms. On hide it
 * fades the content back over 500 ms, then runs the dialog's own hide through TaskScheduler. The
 * hiding flag, shared with the fade's end listener, makes repeated hide calls during a fade-out do
 * nothing.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;

import com.uc.base.util.assistant.TaskScheduler;

public final class AnimatedPopup extends OverlayDialog
{

    final MenuOverlay overlay;
    /**
     * Set from the start of a fade-out until its animation ends; while it is set, hide returns at
     * once.
     */
    boolean hiding;

    public AnimatedPopup(MenuOverlay menuoverlay, Context context)
    {
        super(context, new OverlayLayoutProvider(menuoverlay), new HintLayoutProvider(menuoverlay));
        hiding = false;
        overlay = menuoverlay;
    }

    @Override
    public final boolean isShowing()
    {
        // Adds nothing to the dialog's own check; the fade-out leaves the dialog showing until its
        // hide runs after the animation.
        return super.isShowing();
    }

    @Override
    public final void show()
    {
        // The dialog is shown first, and its content's alpha then follows the animated value from
        // 0 to 1 over 300 ms.
        super.show();
        ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
            0.0F, 1.0F
        }).setDuration(300L);
        valueanimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {

            @Override
            public final void onAnimationUpdate(ValueAnimator valueanimator1)
            {
                float f = ((Float)valueanimator1.getAnimatedValue()).floatValue();
                getContent().setAlpha(f);
            }
        });
        valueanimator.start();
    }

    @Override
    public final void hide()
    {
        if (hiding)
            return;
        hiding = true;
        // Fade out first; the dialog itself is hidden once the animation ends
        ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
            1.0F, 0.0F
        }).setDuration(500L);
        valueanimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {

            @Override
            public final void onAnimationUpdate(ValueAnimator valueanimator1)
            {
                float f = ((Float)valueanimator1.getAnimatedValue()).floatValue();
                // overlay.popup is this same popup, since MenuOverlay creates it, so this fades
                // this dialog's own content.
                overlay.popup.getContent().setAlpha(f);
            }
        });
        valueanimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationEnd(Animator animator)
            {
                super.onAnimationEnd(animator);
                TaskScheduler.schedule(2, new Runnable() {

                    @Override
                    public final void run()
                    {
                        // The qualified super call runs the dialog's hide, not this override, so
                        // no second fade starts.
                        AnimatedPopup.super.hide();
                    }
                });
                // Cleared once the fade ends, so a later hide can fade again.
                hiding = false;
            }
        });
        valueanimator.start();
    }


}
