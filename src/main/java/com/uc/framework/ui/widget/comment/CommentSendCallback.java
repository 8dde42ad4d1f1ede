/*
 * Handles the network reply to one comment submission, keeping that submission's values so the
 * reply can be turned into an ArticleInfo. On success with a body, the info is built from the JSON
 * and stamped with the sent URL, text and source type. Source type 3 goes to the page script
 * through CommentSender and any other type shows a toast; then the stats source is set and the
 * result listener gets code 1. On failure an empty info with the same stamps always goes to the
 * page script, and the listener gets -1.
 */
package com.uc.framework.ui.widget.comment;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.stat.CommentStatsHolder;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.feed.article.model.ArticleInfo;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;

import org.json.JSONObject;
import com.uc.framework.BaseWindow;

final class CommentSendCallback implements RequestListener {
    final String articleUrl;
    final String content;
    final String extraData;
    final String replyToId;
    final CommentResultCallback resultListener;
    final CommentSender sender;
    final int sourceType;
    final BaseWindow window;

    CommentSendCallback(CommentSender commentSender, String articleUrl, String content, int sourceType, BaseWindow window, String replyToId, CommentResultCallback resultListener, String extraData) {
        this.sender = commentSender;
        this.articleUrl = articleUrl;
        this.content = content;
        this.sourceType = sourceType;
        this.window = window;
        this.replyToId = replyToId;
        this.resultListener = resultListener;
        this.extraData = extraData;
    }

    @Override // com.uc.shared.feed.core.net.callback.RequestListener
    public final void onSuccess(HttpResponse2 httpResponse2) {
        // A success with no data does nothing: no toast, no script call and no listener call.
        if (httpResponse2.data != null) {
            ArticleInfo articleInfo = new ArticleInfo((JSONObject) httpResponse2.data);
            // The title slot holds the article URL, not a title, and the listener receives it in
            // that slot.
            articleInfo.title = this.articleUrl;
            articleInfo.content = this.content;
            articleInfo.flag = this.sourceType;
            if (articleInfo.flag != 3) {
                ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.comment_send_success_original_url), 1);
            } else {
                this.sender.notifyThirdPartyResult((InfoFlowWebWindow) this.window, articleInfo, this.replyToId);
            }
            CommentStatsHolder.getCommentStats().setSource("4");
            if (this.resultListener != null) {
                // The window is cast to InfoFlowWebWindow here and in the script call, so those
                // paths need that window type.
                this.resultListener.onCommentResult(((InfoFlowWebWindow) this.window).mId, articleInfo.id, 1, articleInfo.title, this.extraData);
            }
        }
    }

    @Override // com.uc.shared.feed.core.net.callback.RequestListener
    public final void onFailure(NetResult netResult) {
        // The server gave no info, so the id passed on is whatever the default constructor leaves.
        ArticleInfo articleInfo = new ArticleInfo();
        articleInfo.title = this.articleUrl;
        articleInfo.flag = this.sourceType;
        articleInfo.content = this.content;
        // Unlike the success path, the page script is told here whatever the source type.
        this.sender.notifyThirdPartyResult((InfoFlowWebWindow) this.window, articleInfo, this.replyToId);
        if (this.resultListener != null) {
            this.resultListener.onCommentResult(((InfoFlowWebWindow) this.window).mId, articleInfo.id, -1, articleInfo.title, this.extraData);
        }
    }
}
