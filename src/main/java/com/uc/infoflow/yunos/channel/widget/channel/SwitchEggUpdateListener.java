/*
 * Feeds the egg view's drop animation. Each integer frame becomes circleY and triggers a redraw,
 * so the circle follows the animated value.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;

/**
 * 切换彩蛋的位置监听器
 */
final class SwitchEggUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DayNightSwitchEggView view;

    SwitchEggUpdateListener(DayNightSwitchEggView owner) {
        view = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.circleY = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }
}
