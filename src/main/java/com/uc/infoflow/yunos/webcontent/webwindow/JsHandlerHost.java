package com.uc.infoflow.yunos.webcontent.webwindow;

/**
 * JsCallbackImpl keeps one handler, and setHandler replaces it.
 */
public interface JsHandlerHost
{
    /**
     * Set the handler implementer of js-calls.
     * 
     * @param handler The handler.
     */
    void setHandler(JsHandler handler);

    /**
     * Clear the stored js call handler.
     */
    void clearHandler();
}
