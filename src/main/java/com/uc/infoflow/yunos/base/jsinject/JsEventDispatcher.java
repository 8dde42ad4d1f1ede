package com.uc.infoflow.yunos.base.jsinject;

import org.json.JSONObject;

/**
 * Sends events to the page of a web window (see JsInjectScript.getScript: the document gets a DOM
 * event of that name). An event sent with a callback waits for the page's answer, which comes back
 * as base.invokeJsCallback with the same callbackId; only the latest such callback is held.
 */
public final class JsEventDispatcher {
    private static JsEventDispatcher sInstance;
    private int sequence;
    public String callbackId;
    public Callback callback;

    /** The page's answer to an event. */
    public interface Callback {
        void onResult(JSONObject result);
    }

    public static synchronized JsEventDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new JsEventDispatcher();
        }
        return sInstance;
    }

    public final synchronized void dispatch(String event, JSONObject data, int windowId, Callback callback) {
        String id = null;
        if (callback != null) {
            id = "ev" + (++this.sequence);
            this.callbackId = id;
            this.callback = callback;
        }
        JsInjectScript.evaluate(windowId, JsInjectScript.eventScript(event, data, id));
    }

    public final void dispatchEvent(String event, JSONObject data, int windowId, Callback callback) {
        dispatch(event, data, windowId, callback);
    }

    public final void sendEvent(String event, JSONObject data, int windowId, Callback callback) {
        dispatch(event, data, windowId, callback);
    }
}
