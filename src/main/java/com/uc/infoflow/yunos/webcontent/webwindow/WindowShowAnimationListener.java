package com.uc.infoflow.yunos.webcontent.webwindow;

import android.view.animation.Animation;

/** Tells the floating window it is shown, once its show animation ends. */
final class WindowShowAnimationListener implements Animation.AnimationListener {
    final BaseWebWindow window;

    WindowShowAnimationListener(BaseWebWindow window) {
        this.window = window;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.window.onShown();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
