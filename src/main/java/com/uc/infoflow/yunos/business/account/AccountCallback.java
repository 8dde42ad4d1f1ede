/*
 * Callback interface through which AccountNetwork and AccountSaveTask report to the account
 * manager. Each kind of request has a success method, and most also have a failure method that
 * takes an error code: either the server's status or one of the network's own codes.
 */
package com.uc.infoflow.yunos.business.account;

import java.io.InputStream;

/**
 * What the account network tells the account manager: the outcome of each kind of request.
 */
interface AccountCallback {
    /**
     * loginType is the request's operation code. The account is built from the server's answer,
     * with the login type, password choice and, when absent, the mobile taken from the account the
     * request was made for.
     */
    void onLoginResult(int loginType, AccountInfo account);

    void onProfileUpdate(AccountInfo account, boolean update);

    void onProfileSync(AccountInfo loginInfo, String url, int auditState, String localUrl, String nickname, String mobile, int mobileState);

    void onUserOperation(int flag, AccountInfo account);

    void onUserOperationFailed(int flag, int errorCode);

    void onSessionStart();

    void onStatus(int status);

    void onError(int loginType, int errorCode);

    void onBind(AccountInfo account, boolean success);

    void uploadAvatar(AccountInfo account, String imagePath, String avatarUrl, int auditState);

    /**
     * The stream arrives already opened on the account's avatar url.
     */
    void saveAvatar(InputStream inputStream, AccountInfo account);

    void updateNickname(AccountInfo info, String nickname, int mode);

    void onVerificationSent(int flag);

    void onVerificationFailed(int errorCode);

    void onVerificationError(int errorCode, int flag);

    void onPasswordUpdated();

    void onPasswordUpdateFailed(int flag);

    void onMobileUpdated();

    void onMobileUpdateFailed(int flag);

    void onBindFailed(int flag);

    void onUnbind();

    void onUnbindFailed(int error);

    void onAvatarUploadFailed(int errorCode);

    void onNicknameUpdateFailed(int error);

    void onRequestFailed(int error);

    void onRetry();
}
