/*
 * createApi lazily builds a single IWXAPI, registers the app id, and registers a non-exported
 * receiver for WeChat's response action that feeds each intent to the shared dispatcher. send
 * stamps each request with a fresh transaction and files its handler under that key. The
 * dispatcher later removes and calls the handler whose key matches the response.
 */
package com.uc.infoflow.yunos.business.thirdparty.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Makes the app's one WeChat handle, registered with the app id, and hands each answer WeChat
 * sends back to the handler of the request it answers (matched by transaction).
 */
public final class WeChatApiFactory {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static IWXAPI api;
    private static int nextTransaction;
    /**
     * Maps each transaction string to the handler of that request; an entry leaves when its answer
     * arrives or when its send fails.
     */
    private static final HashMap handlers = new HashMap();

    private static final IWXAPIEventHandler dispatcher = new IWXAPIEventHandler() {
        // Requests that WeChat starts are ignored; only responses are routed.
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            // The handler is removed rather than just read, so each handler hears at most one
            // response, and a response with an unknown transaction is dropped.
            IWXAPIEventHandler handler = (IWXAPIEventHandler) handlers.remove(resp.transaction);
            if (handler != null) {
                handler.onResp(resp);
            }
        }
    };

    /**
     * Synchronized so that two first calls cannot both build and register the handle.
     */
    public static synchronized IWXAPI createApi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, APP_ID);
            api.registerApp(APP_ID);
            // The receiver is registered on the application context, so it is not tied to
            // whichever context first called createApi.
            context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    api.handleIntent(intent, dispatcher);
                }
            }, new IntentFilter(ConstantsAPI.ACTION_HANDLE_RESP), Context.RECEIVER_NOT_EXPORTED);
        }
        return api;
    }

    /** Sends the request; false when WeChat refused it, and then the handler hears nothing. */
    public static boolean send(Context context, BaseReq req, IWXAPIEventHandler handler) {
        IWXAPI wxApi = createApi(context);
        // Transactions run uc1, uc2 and so on, counting up from 1 for the life of the process.
        req.transaction = "uc" + (++nextTransaction);
        handlers.put(req.transaction, handler);
        // When sendReq refuses, the entry is removed at once, because no answer will come to clear
        // it.
        if (!wxApi.sendReq(req)) {
            handlers.remove(req.transaction);
            return false;
        }
        return true;
    }
}
