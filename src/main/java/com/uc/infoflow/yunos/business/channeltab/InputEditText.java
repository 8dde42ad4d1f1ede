package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.MotionEvent;

import com.uc.framework.ui.widget.EditText;

/**
 * Input field that can refuse touches, decided by the bar's listener.
 */
public final class InputEditText extends EditText {
    final PrivateMessageBar owner;

    public InputEditText(PrivateMessageBar privateMessageBar, Context context) {
        super(context);
        this.owner = privateMessageBar;
        this.setCustomStyle(true);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean isCannotInput;
        // A down event is consumed without reaching EditText when canInput()
        // returns false. Other actions and a null listener pass through. An exception from super
        // gives false.
        if (event.getAction() != MotionEvent.ACTION_DOWN || this.owner.listener == null || this.owner.listener.canInput()) {
            isCannotInput = false;
            try {
                isCannotInput = super.onTouchEvent(event);
            } catch (Exception e) {
            }
        } else {
            isCannotInput = true;
        }
        return isCannotInput;
    }
}
