/*
 * Makes the themed follow button: BaseButton asks createTextView for its content, which here is a
 * FollowButtonLabel drawn in white text, and createLayoutParams makes that label fill the whole
 * button.
 */
package com.uc.infoflow.yunos.business.profile.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.ui.widget.BaseButton;

final class FollowButton extends BaseButton {
    final WeMediaProfileWindow owner;

    FollowButton(WeMediaProfileWindow weMediaProfileWindow, Context context) {
        super(context, true);
        this.owner = weMediaProfileWindow;
    }

    @Override
    public final View createTextView() {
        ATTextView followButtonLabel = new FollowButtonLabel(this, getContext());
        followButtonLabel.setColorName("default_white");
        return followButtonLabel;
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams() {
        // Filling the button in both directions makes the label's background rectangle cover the
        // full button area.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
}
