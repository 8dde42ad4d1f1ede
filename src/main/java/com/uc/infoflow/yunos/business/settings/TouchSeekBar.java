package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.view.MotionEvent;

final class TouchSeekBar extends FontSizeSlider {
    final FontSizeWindow owner;

    TouchSeekBar(FontSizeWindow owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Swiping stays off between down and up or cancel so a drag
        // moves the slider, not the window.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.setSwipeBackEnabled(false);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.setSwipeBackEnabled(true);
        }
        return super.onTouchEvent(motionEvent);
    }
}
