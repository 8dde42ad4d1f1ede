package com.uc.infoflow.yunos.base.jsinject;

/**
 * A message from native code to the script of one web window.
 */
public final class JsMessage {
    public int windowId = -1;
}
