/*
 * Chains a second animation onto a slide item when its first one ends. Unless that run was
 * cancelled, it asks the controller to animate the same item index towards stateToFraction(4) over
 * 2000, and an AnimatorStateListener tracks that run. The controller's pendingFlag is shared
 * state: start clears it, cancel sets it, and end reads it to choose between chaining and
 * resetting currentPos to -1.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.Animator;

final class AnimatorLoopListener implements Animator.AnimatorListener {
    final VideoImmerseHandler controller;
    final SlideItemView target;
    final int animIndex;

    AnimatorLoopListener(VideoImmerseHandler controller, SlideItemView target, int animIndex) {
        this.controller = controller;
        this.target = target;
        this.animIndex = animIndex;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        controller.pendingFlag = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android reports cancel before end, so a cancelled run reaches this point with the flag
        // set and does not chain.
        if (!controller.pendingFlag) {
            controller.animateItem(target, animIndex,
                    VideoImmerseHandler.stateToFraction(4),
                    2000, new AnimatorStateListener(AnimatorLoopListener.this));
        } else {
            controller.currentPos = -1;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        controller.pendingFlag = true;
        controller.currentPos = -1;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // no-op
    }
}
