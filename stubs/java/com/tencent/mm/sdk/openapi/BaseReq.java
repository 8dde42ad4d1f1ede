package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the SDK's request: its kind (ConstantsAPI.COMMAND_*) and a transaction the answer
 * carries back.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
