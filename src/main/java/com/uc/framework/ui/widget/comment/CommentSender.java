/*
 * Builds JSON payloads about comments and delivers them to the page in a window by loading a
 * javascript: URL that calls the page's ucapi.comment functions. sendComment hashes the content
 * with a timestamp into an id, signs it, and passes it with the account's profile to
 * onSendComment. notifyThirdPartyResult, called by CommentSendCallback after a network reply,
 * passes the server's id and status to onSendComment3rd. loadJavascript and getCurrentUrl find the
 * web view the same way, by window type. getArticleType and getArticleId look for the article
 * behind a URL in the window's extras first, then in URL parameters.
 */
package com.uc.framework.ui.widget.comment;

import android.text.TextUtils;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.SecureKeys;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.codec.HashUtil;
import com.uc.base.util.codec.StringCodec;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.base.stat.CommentStatsHolder;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.webcontent.client.WebContentListener;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;
import com.uc.feed.article.model.ArticleInfo;
import com.uc.webview.export.WebView;

import org.json.JSONObject;
import com.uc.framework.BaseWindow;

public final class CommentSender {
    /**
     * Single shared instance created at class load; the private constructor keeps it the only one.
     */
    private static CommentSender instance = new CommentSender();

    // Hands the result of a third-party comment to the page script.
    void notifyThirdPartyResult(InfoFlowWebWindow infoFlowWebWindow, ArticleInfo articleInfo, String reCommentId) {
        // The account's fields are read directly, so a current account must exist when this runs.
        AccountInfo currentAccount = AccountManager2.getInstance().getCurrentAccount();
        JSONObject payload = new JSONObject();
        try {
            payload.put("commentId", articleInfo.id);
            payload.put("content", articleInfo.content);
            // Only here is the uid passed through StringCodec; sendComment puts the raw uid.
            payload.put("uid", StringCodec.encode(currentAccount.mUid));
            payload.put("userIcon", currentAccount.avatarUrl == null ? "" : currentAccount.avatarUrl);
            payload.put("userNickName", currentAccount.nickname == null ? "" : currentAccount.nickname);
            // An empty or null reply id leaves the key out of the payload instead of sending an
            // empty value.
            if (!TextUtils.isEmpty(reCommentId)) {
                payload.put("reCommentId", reCommentId);
            }
            payload.put("statusCode", articleInfo.status);
            payload.put("statusMessage", articleInfo.message);
        } catch (Exception e) {
            // A JSON error trips the assertion helper but does not stop the call, and the partly
            // filled payload is still sent.
            AssertHelper.fail();
        }
        loadJavascript(infoFlowWebWindow, "javascript:ucapi.comment.onSendComment3rd(" + payload.toString() + ")");
    }

    /**
     * Returns the item type from the "infoflow_info" extra stored for this URL; failing that, from
     * a numeric type in a URL that contains sm_article_id. Example: a type of "2" gives 2 and
     * "abc" gives -1. Any other window type, or no source found, also gives -1.
     */
    static int getArticleType(BaseWindow window, String url) {
        if (window instanceof InfoFlowWebWindow) {
            com.uc.feed.sdk.core.model.ArticleInfo info = (com.uc.feed.sdk.core.model.ArticleInfo) ((InfoFlowWebWindow) window).getExtra(url, "infoflow_info");
            if (info != null) {
                return info.itemType;
            }
            if (url.contains("sm_article_id")) {
                String type = ChannelDrawables.extractDlType(url);
                if (!StringUtils.isEmpty(type)) {
                    try {
                        return Integer.parseInt(type);
                    } catch (NumberFormatException e) {
                        // not a number, fall through to -1
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Same lookup order as getArticleType, but returns the article id. Returns "" when nothing is
     * found.
     */
    static String getArticleId(BaseWindow window, String url) {
        if (window instanceof InfoFlowWebWindow) {
            com.uc.feed.sdk.core.model.ArticleInfo info = (com.uc.feed.sdk.core.model.ArticleInfo) ((InfoFlowWebWindow) window).getExtra(url, "infoflow_info");
            if (info != null) {
                return info.articleId;
            }
            if (url.contains("sm_article_id")) {
                return ChannelDrawables.extractSmArticleId(url);
            }
        }
        return "";
    }

    /**
     * commentId is the lowercase hex of hash(lowercase hex of hash(UTF-8 content) + timestamp), so
     * the same text sent at a different millisecond gets a different id.
     */
    static void sendComment(BaseWindow window, AccountInfo accountInfo, String content, String reCommentId) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // If hashing throws, this stays empty, and that empty id is then signed and sent.
        String commentId = "";
        try {
            commentId = HashUtil.digestHex((HashUtil.digestHex(content.getBytes("UTF-8")).toLowerCase() + timestamp).getBytes("UTF-8")).toLowerCase();
        } catch (Exception e) {
            AssertHelper.fail();
        }
        // The signature covers only the id, which already folds in the content and the timestamp.
        String sign = EncryptHelper.encrypt(commentId, SecureKeys.COMMENT_KEY);
        JSONObject payload = new JSONObject();
        try {
            payload.put("content", content);
            payload.put("uid", accountInfo.mUid);
            payload.put("userIcon", accountInfo.avatarUrl == null ? "" : accountInfo.avatarUrl);
            payload.put("userNickName", accountInfo.nickname == null ? "" : accountInfo.nickname);
            payload.put("id", commentId);
            if (!TextUtils.isEmpty(reCommentId)) {
                payload.put("reCommentId", reCommentId);
            }
            payload.put("timestamp", timestamp);
            payload.put("ssign", sign);
        } catch (Exception e) {
            AssertHelper.fail();
        }
        String script = "javascript:ucapi.comment.onSendComment(" + payload.toString() + ")";
        // Sets the same stats source value that the success callback sets.
        CommentStatsHolder.getCommentStats().setSource("4");
        loadJavascript(window, script);
    }

    /**
     * Windows that expose a WebViewWindow are tried first and a WebCommentWindow's WebView is the
     * fallback; any other window type, or a null view, drops the script without error.
     */
    static void loadJavascript(BaseWindow window, String script) {
        if (window instanceof WebContentListener) {
            WebViewWindow webViewWindow = ((WebContentListener) window).getWebViewWindow();
            if (webViewWindow != null) {
                webViewWindow.loadUrl(script);
            }
        } else if (window instanceof WebCommentWindow) {
            WebView webView = ((WebCommentWindow) window).getWebView();
            if (webView != null) {
                webView.loadUrl(script);
            }
        }
    }

    /**
     * Uses the same window checks as loadJavascript and returns "" for other window types or a
     * missing view.
     */
    static String getCurrentUrl(BaseWindow window) {
        if (window instanceof WebContentListener) {
            WebViewWindow webViewWindow = ((WebContentListener) window).getWebViewWindow();
            if (webViewWindow != null) {
                return webViewWindow.url;
            }
        } else if (window instanceof WebCommentWindow) {
            WebView webView = ((WebCommentWindow) window).getWebView();
            if (webView != null) {
                return webView.getUrl();
            }
        }
        return "";
    }

    public static CommentSender getInstance() {
        return instance;
    }

    private CommentSender() {
    }
}
