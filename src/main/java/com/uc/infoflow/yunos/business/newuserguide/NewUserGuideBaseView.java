package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * A page of the new-user guide. Its actions (319 next, 321 a step by index, 324-327 the interest
 * choices) go to dispatcher; release stops what it runs once it is left.
 */
public abstract class NewUserGuideBaseView extends FrameLayout {
    protected final ActionListener dispatcher;

    public NewUserGuideBaseView(Context context, ActionListener dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
    }

    public void release() {
        clearAnimation();
    }
}
