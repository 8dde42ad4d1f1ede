/*
 * On each frame, moves a slide item along two linear paths, but only while its slideIndex still
 * equals the animated index. Touch start Y runs from startA by rangeA, and slide distance runs
 * from startB by rangeB. When the controller's state is 2, both values are set to 0. When the item
 * now shows another index, the controller's current item animator is cancelled instead.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoImmerseHandler controller;
    final SlideItemView target;
    final int animIndex;
    final float startA;
    final float rangeA;
    final float startB;
    final float rangeB;

    ProgressUpdateListener(VideoImmerseHandler controller, SlideItemView target, int animIndex,
                           float startA, float rangeA, float startB, float rangeB) {
        this.controller = controller;
        this.target = target;
        this.animIndex = animIndex;
        this.startA = startA;
        this.rangeA = rangeA;
        this.startB = startB;
        this.rangeB = rangeB;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (target.slideIndex == animIndex) {
            float fraction = animation.getAnimatedFraction();
            // For example, startA 100 and rangeA -100 at fraction 0.25 give 75.
            target.setTouchStartY(controller.state == 2 ? 0f : startA + rangeA * fraction);
            target.setSlideDistance(controller.state == 2 ? 0f : startB + rangeB * fraction);
        } else {
            // Stops curItemAnimator so that later frames no longer reach an item that now shows
            // another index.
            controller.curItemAnimator.cancel();
        }
    }
}
