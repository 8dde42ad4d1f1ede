/*
 * While the animation runs, locks the owning egg view's input and puts it in the secondary mode.
 * At the end it stores the shown flag, unlocks input and has DayNightSwitchEggView mark the egg as
 * shown.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.settings.SettingFlags;

final class EggAnimatorListener extends AnimatorListenerAdapter {
    final DayNightSwitchEggView owner;

    EggAnimatorListener(DayNightSwitchEggView dayNightSwitchEggView) {
        owner = dayNightSwitchEggView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        SettingFlags.setBoolean("hadshow_egg", true);
        owner.inputLocked = false;
        DayNightSwitchEggView.markEggShown(owner);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        owner.inputLocked = true;
        owner.switchState = ViewMode.MODE_SECONDARY;
    }
}
