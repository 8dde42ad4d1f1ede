package com.uc.infoflow.yunos.base.jsinject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a js api call. A handler gives code and result; the call's callback id, the way
 * the answer goes back to the page (nativeToJsMode) and the web window id are added on the way
 * back, by JsInjectScript or by a controller that answers later.
 */
public final class JsResult {
    public final JsResultCode code;
    /** A String (often JSON text) or a JSONObject. */
    public final Object result;
    public String nativeToJsMode;
    public String callbackId;
    public int windowId = -1;

    public JsResult(JsResultCode code, Object result) {
        this.code = code;
        this.result = result;
    }

    public JsResult(JsResultCode code, Object result, String nativeToJsMode, String callbackId, int windowId) {
        this(code, result);
        this.nativeToJsMode = nativeToJsMode;
        this.callbackId = callbackId;
        this.windowId = windowId;
    }

    /** {"status":"OK","result":...}; a result that is JSON text goes in as JSON. */
    public final String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", code.name());
            Object value = result;
            if (value instanceof String) {
                String text = ((String) value).trim();
                if (text.startsWith("{")) {
                    try {
                        value = new JSONObject(text);
                    } catch (JSONException e) {
                        // plain text that only looks like JSON stays text
                    }
                }
            }
            json.put("result", value == null ? "" : value);
        } catch (JSONException e) {
            // the keys are fixed and the values are JSON values or strings
        }
        return json.toString();
    }
}
