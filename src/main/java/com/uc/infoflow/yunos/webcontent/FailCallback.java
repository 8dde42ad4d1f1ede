package com.uc.infoflow.yunos.webcontent;

/** Told the kind of failure when a cached resource cannot be given. */
interface FailCallback {
    void fail(String failClass);
}
