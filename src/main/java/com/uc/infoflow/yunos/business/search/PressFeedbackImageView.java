package com.uc.infoflow.yunos.business.search;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Icon that drops to alpha 128 of 255 while pressed.
 */
public final class PressFeedbackImageView extends ImageView {
    final /* synthetic */ BaseSearchWindow owner;

    public PressFeedbackImageView(BaseSearchWindow baseSearchWindow, Context context) {
        super(context);
        this.owner = baseSearchWindow;
    }

    @Override // android.widget.ImageView, android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(128);
                break;
            // On up or cancel, full alpha is restored on a later pass of the queue, not
            // inside this event.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                post(new AlphaResetTask(this));
                break;
        }
        return super.onTouchEvent(event);
    }
}
