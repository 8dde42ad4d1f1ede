package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the SDK's receiver of the service's answers.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
