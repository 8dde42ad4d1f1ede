/*
 * Handles the response to an article detail request. It parses the body into an ArticleDetail,
 * stores it through ArticleManager.updateArticleDetail with the request time, notifies the
 * LoadListener, then posts the detail to the ArticleDispatcher handler. On success nothing happens
 * unless the callback is enabled, the response carries data and the request time is valid. Failure
 * only calls onFailed.
 */
package com.uc.feed.article;

import android.os.Message;

import com.uc.feed.client.core.data.model.ArticleDetail;
import com.uc.feed.sdk.core.dispatch.ArticleDispatcher;
import com.uc.feed.client.core.dispatch.ArticleMessage;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;

import org.json.JSONObject;

final class ReadStatCallback implements RequestListener {

    final ArticleManager owner;
    final boolean enabled;
    final long requestTime;
    final ArticleDetail article;
    final LoadListener listener;

    ReadStatCallback(ArticleManager articleManager,
                     boolean statEnable,
                     long time,
                     ArticleDetail articleDetail,
                     LoadListener articleLoadListener) {
        owner = articleManager;
        enabled = statEnable;
        requestTime = time;
        article = articleDetail;
        listener = articleLoadListener;
    }

    @Override
    public final void onSuccess(HttpResponse2 response) {
        ArticleDetail detail = null;
        if (enabled && response != null && response.data != null) {
            // -1 marks a request without a valid time
            if (-1L != requestTime) {
                // parseDetail returns null when the message is not "ok" or "data" is missing, and
                // that null is still passed to the manager and the dispatched message.
                detail = parseDetail((JSONObject) response.data, article);
                owner.updateArticleDetail(detail, requestTime);
                if (listener != null)
                    listener.onLoaded();
                ArticleDispatcher dispatcher = ArticleDispatcher.getInstance();
                // Message.obtain reuses a pooled message; the handler processes it later on its
                // own looper, after onLoaded has already returned.
                Message message = Message.obtain();
                message.what = ArticleDispatcher.MSG_DETAIL;
                ArticleMessage articleMessage = new ArticleMessage();
                articleMessage.detail = detail;
                articleMessage.time = requestTime;
                message.obj = articleMessage;
                dispatcher.handler.sendMessage(message);
            }
        }
    }

    @Override
    public final void onFailure(NetResult errorObject) {
        if (listener != null)
            listener.onFailed();
    }

    /**
     * Only an "ok" message with a "data" object yields a detail, built from that object together
     * with the article given at construction.
     */
    private ArticleDetail parseDetail(JSONObject json, ArticleDetail article) {
        if (json == null)
            return null;
        if (!"ok".equals(json.optString("message")))
            return null;
        JSONObject articleObj = json.optJSONObject("data");
        if (articleObj == null)
            return null;

        return ArticleDetail.fromJson(articleObj, article);
    }

}
