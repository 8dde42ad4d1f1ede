package com.uc.infoflow.yunos.channel.widget.player;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Plays a shine across a view: the view fades in, then the shine sweeps it once (see
 * ShineStartListener). DeferredRunnable starts it later.
 */
final class ShineController {
    final ShineState state;

    ShineController(View view) {
        state = new ShineState(view);
    }

    static void startShineAnimation(ShineController controller) {
        final View view = controller.state.view;
        controller.state.setProgress(0f);
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
        fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        fadeIn.addListener(new ShineStartListener(controller));
        fadeIn.setDuration(300L);
        fadeIn.start();
    }
}
