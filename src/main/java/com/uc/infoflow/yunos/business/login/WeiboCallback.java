package com.uc.infoflow.yunos.business.login;

/**
 * What the crop panel tells its owner: go back without a picture, or the file the crop was saved
 * to.
 */
public interface WeiboCallback {
    void goBack();

    void onAuthCode(String filePath);
}
