package com.uc.infoflow.yunos.business.share;

import com.uc.infoflow.yunos.base.jsinject.JsEventDispatcher;

import org.json.JSONObject;

/**
 * Keeps the share data the page answers biz.onShare with, for the share request of the token.
 */
final class WebShareInfoCallback implements JsEventDispatcher.Callback {
    final ShareController controller;
    final String token;

    WebShareInfoCallback(ShareController controller, String token) {
        this.controller = controller;
        this.token = token;
    }

    @Override
    public final void onResult(JSONObject result) {
        controller.pendingShareToken = token;
        controller.pendingShareData = result;
    }
}
