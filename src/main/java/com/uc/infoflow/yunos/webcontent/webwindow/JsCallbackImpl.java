/*
 * Routes page calls to a replaceable JsHandler: onPageShare goes to invoke and getCommentToken
 * goes to invokeAsync. Both return null while no handler is set.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

public final class JsCallbackImpl extends SystemJsCallback
{
    private JsHandler handler = null;

    /**
     * The byte argument is ignored; it only gives the factory an accessible constructor.
     */
    JsCallbackImpl(byte b) { this(); }

    private JsCallbackImpl() {}

    @Override
    public final String onPageShare(String method, String[] parameters)
    {
        return this.handler == null? null : this.handler.invoke(method, parameters);
    }

    @Override
    public final String getCommentToken(String method, String[] parameters)
    {
        return this.handler == null? null : this.handler.invokeAsync(method, parameters);
    }

    @Override
    public final void setHandler(JsHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void clearHandler()
    {
        this.handler = null;
    }
}
