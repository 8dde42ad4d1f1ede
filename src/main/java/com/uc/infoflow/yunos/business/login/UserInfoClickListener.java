package com.uc.infoflow.yunos.business.login;

import android.view.View;

import com.uc.infoflow.yunos.business.account.UserInfoView;

/**
 * A tap on the user's picture asks the owner for the user's page (the account sheet).
 */
public final class UserInfoClickListener implements View.OnClickListener {
    final UserInfoView view;
    final UserInfoListener listener;

    public UserInfoClickListener(UserInfoView view, UserInfoListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.onUserInfoAction();
    }
}
