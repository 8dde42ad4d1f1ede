package com.uc.framework.ui.widget.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 隐藏动画结束之后回调的事件
 */
final class HideAnimListener extends AnimatorListenerAdapter {

    final ToastManager manager;

    HideAnimListener(ToastManager toastManager) {
        manager = toastManager;
    }

    /**
     * Notifies the end of the animation. This callback is not invoked
     * for animations with repeat count set to INFINITE.
     *
     * @param animation The animation which reached its end.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs after the exit animation. Clearing loadingView lets the next status request build a
        // new view instead of returning early.
        manager.windowManager.removeView(manager.loadingView);
        manager.loadingView = null;
    }
}
