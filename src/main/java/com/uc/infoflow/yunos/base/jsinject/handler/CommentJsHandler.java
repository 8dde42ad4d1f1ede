/*
 * Turns the page's comment.notifyCommentCount call into an app-wide COMMENT_COUNT_CHANGED event.
 * Native listeners get the article's new count together with the window and URL that reported it.
 */
package com.uc.infoflow.yunos.base.jsinject.handler;

import android.os.Bundle;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.infoflow.yunos.base.jsinject.JsApiHandler;
import com.uc.infoflow.yunos.base.jsinject.JsResult;
import com.uc.infoflow.yunos.base.jsinject.JsResultCode;

import org.json.JSONObject;

/**
 * js api: comment
 */
public final class CommentJsHandler extends JsHandler implements JsApiHandler {
    
    @Override
    public JsResult invoke(String method, JSONObject params, int windowId, String windowUrl) {
        if ("comment.notifyCommentCount".equals(method)) {
            String aid = params.optString("aid");
            // Missing fields fall back to an empty aid and a count of 0 instead of being rejected.
            int count = params.optInt("count");
            // publish评论数变化消息
            Bundle bundle = new Bundle();
            bundle.putString("aid", aid);
            bundle.putInt("count", count);
            bundle.putInt("windowId", windowId);
            bundle.putString("callerUrl", windowUrl);
            EventCenter.getInstance().post(new Event(EventIds.COMMENT_COUNT_CHANGED, bundle));
            return new JsResult(JsResultCode.OK, "");
        }
        return null;
    }
    
    @Override
    public boolean supports(String api) {
        // Reports no API as supported, although invoke handles notifyCommentCount.
        return false;
    }
    
}
