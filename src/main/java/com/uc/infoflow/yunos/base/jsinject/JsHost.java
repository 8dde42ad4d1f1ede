package com.uc.infoflow.yunos.base.jsinject;

/**
 * What js api handlers are made for: the bridge that runs them (JsInjectScript's registry).
 */
public interface JsHost {
}
