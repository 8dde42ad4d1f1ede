package com.uc.base.util.temp;

import android.os.Message;

import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowMessages;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

import java.util.HashMap;

/**
 * Hands the page script's shell calls to the app's JS bridge: a JS_BRIDGE_CALL message with the
 * method, its parameters, the page and its window, of the bridge's one type, JS-SDK; the handler's
 * KEY_RESULT is the answer.
 */
public final class JsDispatcher {
    private static final JsDispatcher sInstance = new JsDispatcher();

    public static JsDispatcher getInstance() {
        return sInstance;
    }

    public final String dispatch(String method, String[] params, String url, int windowId) {
        EventBundle request = EventBundle.obtain();
        EventBundle result = EventBundle.obtain();
        request.put(EventKeys.KEY_METHOD, method);
        request.put(EventKeys.KEY_ARGS, params);
        request.put(EventKeys.KEY_TYPE, "JS-SDK");
        request.put(EventKeys.KEY_WINDOW_ID, windowId);
        request.put(EventKeys.KEY_CALLER_URL, url);
        HashMap map = new HashMap();
        map.put("params", request);
        map.put("result", result);
        Message message = Message.obtain();
        message.what = WindowMessages.JS_BRIDGE_CALL;
        message.arg1 = windowId;
        message.obj = map;
        MessageDispatcher.getInstance().dispatch(message);
        request.recycle();
        String answer = (String) result.get(EventKeys.KEY_RESULT);
        result.recycle();
        return answer;
    }

    /** A call with no window of its own. */
    public static String dispatchAsync(String method, String[] params, String url) {
        return sInstance.dispatch(method, params, url, -1);
    }

    public final String handle(String method, String[] params, String url) {
        return dispatchAsync(method, params, url);
    }
}
