/*
 * Contract turning a string key, a parameter array and an extra string into a string.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

public interface StringResolver {
    String resolve(String resId, String[] params, String extra);
}
