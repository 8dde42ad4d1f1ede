package com.uc.infoflow.yunos.base.jsinject;

import org.json.JSONObject;

/**
 * Answers the js api calls of one namespace (base.*, account.*, ...). invoke gives null for a
 * method the handler does not know.
 */
public interface JsApiHandler {
    JsResult ILLEGAL_PARAM_RESULT = new JsResult(JsResultCode.HTML_IMPL_ERROR, "");
    JsResult EXCEPTION_RESULT = new JsResult(JsResultCode.ERROR, "");

    JsResult invoke(String method, JSONObject params, int windowId, String windowUrl);
}
