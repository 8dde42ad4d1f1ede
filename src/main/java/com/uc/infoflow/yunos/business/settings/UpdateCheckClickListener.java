/*
 * Handles a tap on the update row. It hides the result label, shows and spins the loading icon,
 * and sends the row's action id to the listener, unless the icon is already visible from a check
 * in progress.
 */
package com.uc.infoflow.yunos.business.settings;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

final class UpdateCheckClickListener implements View.OnClickListener {
    final int id;
    final UpdateCheckItem item;

    UpdateCheckClickListener(UpdateCheckItem updateCheckItem, int actionId) {
        item = updateCheckItem;
        id = actionId;
    }

    @Override
    public final void onClick(View v) {
        // Ignore clicks while a check is already in progress
        if (item.loadingIcon.getVisibility() != View.VISIBLE) {
            item.valueView.setVisibility(View.GONE);
            // The icon rotates about its own centre, at 0.5 of its width and height, making one
            // full turn per second. It repeats until showResult clears the animation.
            Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(1000);
            item.loadingIcon.setVisibility(View.VISIBLE);
            item.loadingIcon.startAnimation(rotateAnimation);
            // The action fires only after the icon is visible, so repeat taps before the result
            // arrives fail the visibility check.
            item.listener.onAction(id, null, null);
        }
    }
}
