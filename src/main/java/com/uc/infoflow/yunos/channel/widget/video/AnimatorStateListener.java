/*
 * Tracks the animation that AnimatorLoopListener chains. While it runs, the controller's
 * currentPos holds the parent's item index. It returns to -1 when the run ends or is cancelled.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.Animator;

final class AnimatorStateListener implements Animator.AnimatorListener {
    final AnimatorLoopListener parent;

    AnimatorStateListener(AnimatorLoopListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        parent.controller.currentPos = parent.animIndex;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        parent.controller.currentPos = -1;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        parent.controller.currentPos = -1;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // no-op
    }
}
