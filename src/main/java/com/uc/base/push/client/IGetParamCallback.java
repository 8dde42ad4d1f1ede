package com.uc.base.push.client;

/**
 * Answer to PushClient.getParam: the value the push process keeps under the key.
 */
public interface IGetParamCallback {
    void onGetParam(String value);
}
