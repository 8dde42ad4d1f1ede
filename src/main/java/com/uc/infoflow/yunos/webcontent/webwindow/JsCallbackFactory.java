/*
 * Creates each JsCallbackImpl through its package-private constructor, starting without a handler.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

public final class JsCallbackFactory
{
    public static JsCallbackImpl create() { return new JsCallbackImpl((byte) 0); }
}
