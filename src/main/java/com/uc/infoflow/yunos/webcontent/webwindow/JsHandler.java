/*
 * Handles named calls with string arguments through two methods, each returning a string.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

public interface JsHandler
{
    String invokeAsync(String method, String[] parameters);

    String invoke(String method, String[] parameters);
}
