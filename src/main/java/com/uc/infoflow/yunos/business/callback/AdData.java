/*
 * Base ad record that carries only a URL, passed to event listeners.
 */
package com.uc.infoflow.yunos.business.callback;

public abstract class AdData {
    public String adUrl;
}
