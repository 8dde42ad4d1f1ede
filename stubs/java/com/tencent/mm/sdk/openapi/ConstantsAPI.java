package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the SDK's constants: the kinds of request and the action of the service's answers.
 */
public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    String ACTION_HANDLE_RESP = "com.tencent.mm.sdk.openapi.ACTION_HANDLE_RESP";
}
