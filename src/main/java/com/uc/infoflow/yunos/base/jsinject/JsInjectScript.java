package com.uc.infoflow.yunos.base.jsinject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.infoflow.yunos.base.jsinject.handler.AccountJsHandler;
import com.uc.infoflow.yunos.base.jsinject.handler.AppJsHandler;
import com.uc.infoflow.yunos.base.jsinject.handler.BaseJsHandler;
import com.uc.infoflow.yunos.base.jsinject.handler.BatteryJsHandler;
import com.uc.infoflow.yunos.base.jsinject.handler.CommentJsHandler;
import com.uc.infoflow.yunos.base.jsinject.handler.PictureJsHandler;
import com.uc.infoflow.yunos.base.jsinject.handler.PublishJsHandler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The js bridge of one web window. The page calls window.ucapi.invoke(method, args, callback)
 * (see getScript), which reaches the shell interface's sdkInvoke with the args as JSON, a callback
 * id and the way the answer goes back ("callback", or "polling" for a page that fetches answers
 * with __polling_result__). The call comes to handler as a Bundle (method, method_args,
 * callbackId, nativeToJsMode, windowId, callerUrl) and goes to the JsApiHandler of its namespace,
 * or, for the apis a controller answers, to the dispatcher as a message with that Bundle as data.
 * Answers come back through onResult.
 */
public final class JsInjectScript {
    /** Bridge script evaluated in each page. */
    private static final String SCRIPT = "(function(){if(window.ucapi)return;var seq=0,cbs={};"
            + "function call(m,a,cb){var id='js'+(++seq);if(cb)cbs[id]=cb;"
            + "return window.UCShellJava?UCShellJava.sdkInvoke(m,JSON.stringify(a||{}),id,'callback'):'';}"
            + "window.ucapi={invoke:call,"
            + "onResult:function(id,r){var f=cbs[id];delete cbs[id];if(f)f(r);},"
            + "onEvent:function(e,d,id){var v=document.createEvent('Event');v.initEvent(e,true,true);"
            + "v.data=d;v.callbackId=id;document.dispatchEvent(v);},"
            + "reply:function(id,r){call('base.invokeJsCallback',{callbackId:id,result:r});}};})();";

    /** Apis a controller answers later, by the message it handles them under. */
    private static final HashMap<String, Integer> CONTROLLER_APIS = new HashMap<String, Integer>();
    private static HashMap<String, JsApiHandler> sHandlers;
    private static final Registry REGISTRY = new Registry();

    static {
        CONTROLLER_APIS.put("comment.showInput", MessageIds.MSG_JS_SHOW_COMMENT);
        CONTROLLER_APIS.put("comment.onCommentResult", MessageIds.MSG_JS_COMMENT_RESULT);
        CONTROLLER_APIS.put("biz.onVisibleElements", MessageIds.ON_VISIBLE_ELEMENTS);
    }

    public final Handler handler;
    public final PollingResult pollingResult = new PollingResult();

    public JsInjectScript() {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof Bundle) {
                    call((Bundle) msg.obj);
                }
            }
        };
    }

    /** The script that gives a page window.ucapi. */
    public final String getScript() {
        return SCRIPT;
    }

    /** Script that fires event at the page's document; the page answers with ucapi.reply(id, r). */
    static String eventScript(String event, JSONObject data, String callbackId) {
        return "window.ucapi&&ucapi.onEvent(" + JSONObject.quote(event) + ","
                + (data == null ? "null" : data.toString()) + ","
                + (callbackId == null ? "null" : JSONObject.quote(callbackId)) + ")";
    }

    /** Evaluates script in the web window windowId (see the MSG_EVAL_JS handler). */
    static void evaluate(int windowId, String script) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("windowID", Integer.valueOf(windowId));
        param.put("js", "javascript:" + script);
        Message msg = Message.obtain();
        msg.what = MessageIds.MSG_EVAL_JS;
        msg.obj = param;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    final void call(Bundle call) {
        String method = call.getString("method");
        String args = call.getString("method_args");
        int windowId = call.getInt("windowId");
        Integer messageId = method == null ? null : CONTROLLER_APIS.get(method);
        if (messageId != null) {
            Message msg = Message.obtain();
            msg.what = messageId.intValue();
            msg.setData(call);
            MessageDispatcher.getInstance().sendMessage(msg);
            return;
        }
        JsResult answer;
        JsApiHandler apiHandler = findHandler(method);
        if (apiHandler == null) {
            answer = new JsResult(JsResultCode.NOT_IMPLEMENTED, "");
        } else {
            try {
                JSONObject params = TextUtils.isEmpty(args) ? new JSONObject() : new JSONObject(args);
                answer = apiHandler.invoke(method, params, windowId, call.getString("callerUrl"));
            } catch (JSONException e) {
                answer = JsApiHandler.ILLEGAL_PARAM_RESULT;
            } catch (RuntimeException e) {
                answer = JsApiHandler.EXCEPTION_RESULT;
            }
            if (answer == null) {
                answer = new JsResult(JsResultCode.NOT_IMPLEMENTED, "");
            }
        }
        onResult(new JsResult(answer.code, answer.result, call.getString("nativeToJsMode"),
                call.getString("callbackId"), windowId));
    }

    /** Hands an answer to the page: queued for polling, or passed to the page's callback. */
    public final void onResult(JsResult result) {
        if (result == null) {
            return;
        }
        if ("polling".equals(result.nativeToJsMode)) {
            pollingResult.add(result);
        } else if (!TextUtils.isEmpty(result.callbackId)) {
            evaluate(result.windowId, "window.ucapi&&ucapi.onResult(" + JSONObject.quote(result.callbackId)
                    + "," + result.toJson() + ")");
        }
    }

    static synchronized JsApiHandler findHandler(String method) {
        if (method == null || method.indexOf('.') <= 0) {
            return null;
        }
        if (sHandlers == null) {
            sHandlers = new HashMap<String, JsApiHandler>();
            sHandlers.put("base", new BaseJsHandler(REGISTRY, REGISTRY));
            sHandlers.put("account", new AccountJsHandler());
            sHandlers.put("biz", new AppJsHandler(REGISTRY));
            sHandlers.put("device", new BatteryJsHandler());
            sHandlers.put("comment", new CommentJsHandler());
            sHandlers.put("publish", new PublishJsHandler());
            sHandlers.put("picture", new PictureJsHandler());
        }
        return sHandlers.get(method.substring(0, method.indexOf('.')));
    }

    /** The handlers' host: an api is allowed when the bridge can answer it. */
    private static final class Registry implements ApiPermissionChecker, JsHost {
        @Override
        public boolean isApiAllowed(String api) {
            return CONTROLLER_APIS.containsKey(api) || findHandler(api) != null;
        }
    }

    /** Answers waiting for a page that polls; getResult hands them all over once. */
    public static final class PollingResult {
        private JSONArray pending = new JSONArray();

        synchronized void add(JsResult result) {
            try {
                JSONObject item = new JSONObject(result.toJson());
                item.put("callbackId", result.callbackId);
                pending.put(item);
            } catch (JSONException e) {
                // toJson gives a JSON object
            }
        }

        public synchronized String getResult() {
            String result = pending.toString();
            pending = new JSONArray();
            return result;
        }
    }
}
