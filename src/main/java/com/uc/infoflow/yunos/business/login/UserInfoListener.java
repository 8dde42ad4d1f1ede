package com.uc.infoflow.yunos.business.login;

/**
 * What the user's card in the personal centre asks of its owner: open the user's page, or change
 * the nickname.
 */
public interface UserInfoListener {
    void onUserInfoAction();

    void onModifyNickname();
}
