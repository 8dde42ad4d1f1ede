package com.uc.infoflow.yunos.business.login2;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.infoflow.yunos.business.account.AvatarStateStore;

/**
 * The number the device last signed in with, over the form; shown while that account is still
 * signed in.
 */
final class PhoneLoginView extends RelativeLayout {
    final TextView phoneNumberView;

    PhoneLoginView(Context context) {
        super(context);
        phoneNumberView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        addView(phoneNumberView, params);
    }

    final void setLoggedIn(boolean loggedIn) {
        AvatarStateStore.getInstance();
        phoneNumberView.setText(AvatarStateStore.getLastLoginMobile());
        setVisibility(loggedIn ? VISIBLE : GONE);
    }

    /** Less room around the number, for a small screen. */
    final void compact() {
        setPadding(0, 0, 0, 0);
    }
}
