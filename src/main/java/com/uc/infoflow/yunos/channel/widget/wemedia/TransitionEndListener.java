/*
 * When the fade animator ends, posts a CleanupTask through TaskScheduler instead of tearing down
 * inside the animator callback. The task reaches the transition through this listener's owner
 * field.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.base.util.assistant.TaskScheduler;

final class TransitionEndListener extends AnimatorListenerAdapter {
    final RecommendCardTransition owner;

    TransitionEndListener(RecommendCardTransition recommendCardTransition) {
		owner = recommendCardTransition;
	}

    @Override
	public final void onAnimationEnd(Animator animator) {
        TaskScheduler.post(2, new CleanupTask(TransitionEndListener.this));
    }
}
