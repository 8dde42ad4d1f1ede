/*
 * Shows, hides and fills the native comment input bar for windows, on requests from page script
 * and from the framework. MSG_JS_SHOW_COMMENT arrives both in handleMessage, which answers with an
 * MSG_JS_RESULT message, and in handleMessageForResult, which returns "1" or "0". Both paths end
 * in showCommentInput, which builds a tagged container in the window's overlayLayer and gives the
 * bar a CommentInputBridge as its listener. Two kinds of draft are kept:
 * cachedWindowId/cachedText/cachedReplyId from saveCommentState, and inputText/replyId set by the
 * bridge on send. Both refill the bar when it reopens for the same window and reply target. Send
 * outcomes reach handleCommentResult from MSG_JS_COMMENT_RESULT or ForwardingCallback. On success
 * it clears the draft and posts COMMENT_POSTED; on failure it puts the text back.
 */
package com.uc.framework.ui.widget.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.codec.UcidUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.BaseWindow;
import com.uc.framework.EventIds;
import com.uc.framework.MessageIds;
import com.uc.framework.ui.widget.EditText;
import com.uc.infoflow.yunos.base.jsinject.JsResult;
import com.uc.infoflow.yunos.base.jsinject.JsResultCode;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.webcontent.comment.CommentWebStat;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;

import org.json.JSONException;
import org.json.JSONObject;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.AbstractController;
import com.uc.framework.core.Environment;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowLayoutParams;

public final class CommentInputHandler extends AbstractController {
    /**
     * Text and reply target from the last send, written by CommentInputBridge. Both are cleared on
     * a successful result.
     */
    String inputText;
    String replyId;
    private String sourceUrl;
    private String sourceType;
    /**
     * Starts at 0. A cached draft is restored only for requests whose resolved window id equals
     * this value.
     */
    private int cachedWindowId;
    private String cachedText;
    private String cachedReplyId;

    public CommentInputHandler(Environment handlercontext) {
        super(handlercontext);
        // sourceUrl and sourceType are reported with every comment result. They are reset each
        // time showCommentInput builds a bar.
        this.sourceUrl = "";
        this.sourceType = "";
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == MessageIds.MSG_JS_SHOW_COMMENT) {
            Bundle bundle = message.getData();
            String nativeToJsMode = "";
            String callbackId = "";
            int windowId = -1;
            // The answer goes back to the page by the page-side window id.
            int pageWindowId = -1;
            JsResult jsResult;
            try {
                String methodArgs = bundle.getString("method_args");
                JSONObject args = new JSONObject(methodArgs);
                nativeToJsMode = bundle.getString("nativeToJsMode");
                callbackId = bundle.getString("callbackId");
                pageWindowId = bundle.getInt("windowId");
                try {
                    // The page-side id is turned into the framework's window id. When that fails,
                    // windowId stays -1, and findWindowById then matches only a window whose id is
                    // -1.
                    windowId = (Integer) MessageDispatcher.getInstance().request(MessageIds.KEY_WINDOW_ID, pageWindowId, pageWindowId);
                }
                catch (Exception exception) {
                    // the window id stays -1 when it cannot be resolved
                }
                int themeType;
                BaseWindow baseWindow = this.findWindowById(windowId);
                if (baseWindow == null) {
                    // Without a window the request gets no JsResult at all.
                    return;
                }
                boolean isVisible = args.optBoolean("isVisible");
                // isShowBar defaults to true, so hideWhenClosed is set only when the page
                // explicitly passes false. The value becomes both the bar's flag and the bridge's
                // closeOnSend.
                boolean hideWhenClosed = !args.optBoolean("isShowBar", true);
                String placeholder = args.optString("placeholder");
                boolean showInputPanel = args.optBoolean("showInputPanel");
                int wordLimit = args.optInt("wordLimit");
                String reCommentId = args.optString("reCommentId");
                String content = args.optString("initContent");
                String ucidSign = args.optString("ucidSign");
                try {
                    // A missing or non-numeric themeType, the empty string included, throws
                    // NumberFormatException and falls back to 0.
                    themeType = Integer.valueOf(args.optString("themeType"));
                }
                catch (NumberFormatException numberFormatException) {
                    themeType = 0;
                    AssertHelper.reportError();
                }
                // When the page sends both a reply target and a ucidSign, and the sign matches the
                // current account's computed ucid (ignoring case), the page gets a status "1"
                // result and no bar is shown.
                if (!(StringUtils.isEmpty(reCommentId) || StringUtils.isEmpty(ucidSign))) {
                    AccountInfo accountInfo = AccountManager2.getInstance().getCurrentAccount();
                    if (accountInfo != null) {
                        String ucid = UcidUtils.computeUcid(accountInfo.mUid);
                        if (!StringUtils.isEmpty(ucid) && StringUtils.equalsIgnoreCase(ucidSign, ucid)) {
                            JSONObject ownReply = new JSONObject();
                            ownReply.put("status", "1");
                            ownReply.put("msg", "replay your own comment.");
                            JsResult ownReplyResult = new JsResult(JsResultCode.SUCCESS, ownReply, nativeToJsMode, callbackId, pageWindowId);
                            Message resultMessage = Message.obtain();
                            resultMessage.what = MessageIds.MSG_JS_RESULT;
                            resultMessage.obj = ownReplyResult;
                            MessageDispatcher.getInstance().sendMessage(resultMessage);
                            return;
                        }
                    }
                }
                CommentInputBar commentInputBar = CommentInputHandler.findCommentInput(baseWindow);
                if (isVisible) {
                    View container;
                    boolean noInputText;
                    boolean barVisible = false;
                    if (commentInputBar != null) {
                        // A bar is reused only when its container is still VISIBLE.
                        container = CommentInputHandler.findCommentContainer(baseWindow);
                        // A bar hidden through hideView is discarded
                        // here and rebuilt below instead of being reused.
                        if (container != null && container.getVisibility() == View.VISIBLE) {
                            barVisible = true;
                        } else {
                            CommentInputHandler.removeCommentContainer(baseWindow);
                        }
                    }
                    boolean noInitContent = TextUtils.isEmpty(content);
                    // restore the text that was typed before for the same window and reply target
                    if (noInitContent && windowId == this.cachedWindowId) {
                        noInputText = TextUtils.isEmpty(this.inputText);
                        if (!noInputText) {
                            if (TextUtils.isEmpty(reCommentId) && TextUtils.isEmpty(this.replyId)) {
                                content = this.inputText;
                            } else if (!TextUtils.isEmpty(reCommentId) && !TextUtils.isEmpty(this.replyId) && reCommentId.equals(this.replyId)) {
                                content = this.inputText;
                            }
                        }
                        if (!TextUtils.isEmpty(this.cachedText)) {
                            if (TextUtils.isEmpty(reCommentId) && TextUtils.isEmpty(this.cachedReplyId)) {
                                content = this.cachedText;
                            } else if (!TextUtils.isEmpty(reCommentId) && !TextUtils.isEmpty(this.cachedReplyId) && reCommentId.equals(this.cachedReplyId)) {
                                content = this.cachedText;
                            }
                        }
                    }
                    // A visible bar is refilled in place only when showInputPanel is set.
                    // Otherwise showCommentInput is called, and it does nothing while a container
                    // still exists.
                    if (barVisible && showInputPanel) {
                        if (!TextUtils.isEmpty(content)) {
                            commentInputBar.setInput(content, reCommentId);
                        } else if (TextUtils.isEmpty(reCommentId) ^ TextUtils.isEmpty(this.cachedReplyId)) {
                            commentInputBar.setInput("", reCommentId);
                        } else if (!TextUtils.isEmpty(reCommentId) && !TextUtils.isEmpty(this.cachedReplyId) && !reCommentId.equals(this.cachedReplyId)) {
                            commentInputBar.setInput("", reCommentId);
                        }
                        commentInputBar.sourceType = "web";
                        commentInputBar.show();
                        if (!TextUtils.isEmpty(reCommentId)) {
                            commentInputBar.replyId = reCommentId;
                        }
                        if (!TextUtils.isEmpty(placeholder)) {
                            commentInputBar.setHint(placeholder, StringUtils.isEmpty(reCommentId));
                        }
                    } else {
                        // Bars opened by page script always send directly, because directSend is
                        // passed as true.
                        this.showCommentInput(windowId, baseWindow, placeholder, showInputPanel, themeType, wordLimit, true, hideWhenClosed, content, reCommentId);
                    }
                } else {
                    CommentInputHandler.removeCommentContainer(baseWindow);
                }
                if (commentInputBar != null) {
                    // commentInputBar is the bar looked up before any removal. When that bar was
                    // discarded and rebuilt above, the text saved here comes from the discarded
                    // bar, and this cache write replaces the one from the draft lookup.
                    this.saveCommentState(windowId, commentInputBar.inputField.getText().toString(), reCommentId);
                }
                jsResult = new JsResult(JsResultCode.SUCCESS, "", nativeToJsMode, callbackId, pageWindowId);
            }
            catch (Exception exception) {
                // Any failure, including malformed method_args JSON, is answered with an ERROR
                // result using the ids read so far.
                jsResult = new JsResult(JsResultCode.ERROR, "", nativeToJsMode, callbackId, pageWindowId);
                AssertHelper.reportError();
            }
            Message resultMessage = Message.obtain();
            resultMessage.what = MessageIds.MSG_JS_RESULT;
            resultMessage.obj = jsResult;
            MessageDispatcher.getInstance().sendMessage(resultMessage);
        } else if (message.what == MessageIds.MSG_JS_COMMENT_RESULT) {
            String nativeToJsMode = "";
            String callbackId = "";
            int windowId = -1;
            int pageWindowId = -1;
            JsResult jsResult;
            try {
            	int status;
                String articleId;
                Bundle bundle = message.getData();
                String methodArgs = bundle.getString("method_args");
                JSONObject args = new JSONObject(methodArgs);
                nativeToJsMode = bundle.getString("nativeToJsMode");
                callbackId = bundle.getString("callbackId");
                String callerUrl = bundle.getString("callerUrl");
                args.optString("id");
                status = args.optInt("status");
                articleId = args.optString("aid");
                pageWindowId = bundle.getInt("windowId");
                try {
                    windowId = (Integer) MessageDispatcher.getInstance().request(MessageIds.KEY_WINDOW_ID, pageWindowId, pageWindowId);
                }
                catch (Exception exception) {
                    // the window id stays -1 when it cannot be resolved
                }
                this.findWindowById(windowId);
                // The page reports the outcome of a send it made itself. A status of 1 is treated
                // as success by handleCommentResult.
                this.handleCommentResult(windowId, status, articleId, callerUrl);
                jsResult = new JsResult(JsResultCode.SUCCESS, "", nativeToJsMode, callbackId, pageWindowId);
            }
            catch (Exception exception) {
                jsResult = new JsResult(JsResultCode.ERROR, "", nativeToJsMode, callbackId, pageWindowId);
                AssertHelper.reportError();
            }
            Message resultMessage = Message.obtain();
            resultMessage.what = MessageIds.MSG_JS_RESULT;
            resultMessage.obj = jsResult;
            MessageDispatcher.getInstance().sendMessage(resultMessage);
        } else if (message.what == MessageIds.MSG_SHOW_INPUT_DELAYED) {
            BaseWindow baseWindow = (BaseWindow) message.obj;
            if (baseWindow != null) {
                CommentInputBar commentInputBar = CommentInputHandler.findCommentInput(baseWindow);
                if (commentInputBar != null) {
                    // The bar is shown through ShowInputRunnable 50 ms later instead of at once.
                    commentInputBar.postDelayed(new ShowInputRunnable(commentInputBar), 50L);
                }
            }
        }
    }

    void handleCommentResult(int windowId, int status, String articleId, String pageUrl) {
        BaseWindow baseWindow = this.findWindowById(windowId);
        // Only status 1 counts as success. Every other value, 0 included, takes the failure
        // branch.
        if (status == 1) {
            // The cache keeps the window id but loses its text and reply id, so the next open for
            // this window starts empty.
            this.saveCommentState(windowId, "", null);
            Bundle bundle = new Bundle();
            bundle.putString("aid", articleId);
            bundle.putInt("count", -1);
            bundle.putInt("windowId", windowId);
            bundle.putString("callerUrl", pageUrl);
            EventCenter.getInstance().post(new Event(EventIds.COMMENT_POSTED, bundle));
            CommentWebStat.reportResult(this.sourceUrl, this.sourceType, "succ", "");
            this.inputText = "";
            this.replyId = "";
        } else {
            CommentWebStat.reportResult(this.sourceUrl, this.sourceType, "fail", "");
        }
        // The bar is looked up after the result is handled. When the window or bar is gone, only
        // the stats and the event happen.
        CommentInputBar commentInputBar = baseWindow != null ? CommentInputHandler.findCommentInput(baseWindow) : null;
        if (commentInputBar != null) {
            if (status == 1) {
                if (!StringUtils.isEmpty(commentInputBar.defaultHint)) {
                    commentInputBar.inputField.setHint(commentInputBar.defaultHint);
                }
            } else {
                // On failure, the text and reply target stored at send time are put back into the
                // field.
                commentInputBar.setInput(this.inputText, this.replyId);
            }
        }
    }

    @Override
    public final Object handleMessageForResult(Message message) {
        Object result = null;
        if (message.what == MessageIds.MSG_JS_SHOW_COMMENT) {
            if (message.arg1 >= 0) {
                BaseWindow baseWindow = this.findWindowById(message.arg1);
                if (message.obj instanceof String && baseWindow != null) {
                    try {
                    	String show;
                    	String hintString;
                    	String showInputMethod;
                    	String hideOnLostFocus;
                    	String jsdkMode;
                        JSONObject args = new JSONObject((String) message.obj);
                        show = args.optString("show");
                        hintString = args.optString("hintString");
                        showInputMethod = args.optString("showInputMethod");
                        hideOnLostFocus = args.optString("shouldHideOnLostFocus");
                        jsdkMode = args.optString("isJsdkMode");
                        int wordLimit = args.optInt("wordLimit");
                        int theme;
                        try {
                        	theme = Integer.valueOf(args.optString("theme"));
                        }
                        catch (NumberFormatException numberFormatException) {
                            theme = 0;
                            AssertHelper.reportError();
                        }
                        String draft = "";
                        // A draft is offered only when neither the last send nor the cache has a
                        // reply target. cachedText wins over inputText.
                        if (message.arg1 == this.cachedWindowId && TextUtils.isEmpty(this.replyId) && TextUtils.isEmpty(this.cachedReplyId)) {
                            if (!TextUtils.isEmpty(this.inputText)) {
                                draft = this.inputText;
                            }
                            if (!TextUtils.isEmpty(this.cachedText)) {
                                draft = this.cachedText;
                            }
                        }
                        // Any existing container is always removed first, so this path rebuilds
                        // the bar each time, and with show other than "1" it only hides it.
                        CommentInputHandler.removeCommentContainer(baseWindow);
                        if ("1".equalsIgnoreCase(show)) {
                            this.showCommentInput(message.arg1, baseWindow, hintString, "1".equalsIgnoreCase(showInputMethod), theme, wordLimit, "1".equalsIgnoreCase(jsdkMode), "1".equalsIgnoreCase(hideOnLostFocus), draft, null);
                        }
                        result = "1";
                    }
                    catch (JSONException jSONException) {
                        AssertHelper.reportError();
                    }
                }
            }
            if (result == null) {
                result = "0";
            }
        } else if (message.what == MessageIds.MSG_KEY_EVENT) {
            boolean consumed = false;
            if (message.obj instanceof BaseWindow) {
                int keyAction = message.arg1;
                int keyCode = message.arg2;
                BaseWindow baseWindow = (BaseWindow) message.obj;
                // Only action 1 with BACK or MENU is handled. The result is a Boolean, true just
                // when a showing bar was dismissed.
                if (keyAction == 1) {
                    // The key is reported as
                    // consumed only when a showing bar was dismissed.
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                        CommentInputBar commentInputBar = CommentInputHandler.findCommentInput(baseWindow);
                        if (commentInputBar != null && commentInputBar.isShowing()) {
                            commentInputBar.dismiss();
                            consumed = true;
                        }
                    }
                }
            }
            result = consumed;
        } else if (message.what == MessageIds.MSG_HAS_COMMENT_INPUT) {
            BaseWindow baseWindow = (BaseWindow) message.obj;
            // True for any container found, including one hidden by hideView.
            result = baseWindow != null && CommentInputHandler.findCommentContainer(baseWindow) != null;
        }
        return result;
    }

    private static CommentInputBar findCommentInput(BaseWindow baseWindow) {
        // Only direct children of the container are searched, and the first CommentInputBar found
        // is returned.
        View container = CommentInputHandler.findCommentContainer(baseWindow);
        if (container instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) container;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof CommentInputBar) {
                    return (CommentInputBar) child;
                }
            }
        }
        return null;
    }

    /**
     * The comment container is recognised by the Integer tag 1002 set in showCommentInput. Only
     * direct children of overlayLayer are searched.
     */
    static View findCommentContainer(BaseWindow baseWindow) {
        ViewGroup viewGroup = baseWindow.overlayLayer;
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View view = viewGroup.getChildAt(i);
            if (!(view.getTag() instanceof Integer) || (Integer) view.getTag() != 1002) continue;
            return view;
        }
        return null;
    }

    static void removeCommentContainer(BaseWindow baseWindow) {
        View view = CommentInputHandler.findCommentContainer(baseWindow);
        if (view != null) {
            // The bar's field gives up the focus first: a bar that closes on it removes the
            // container itself, which must not happen in the middle of the removal below.
            view.clearFocus();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Clears the window tag that showCommentInput set when it built the container.
            baseWindow.setTag(null);
        }
    }

    private BaseWindow findWindowById(int windowId) {
        // Walks every window stack from getWindowAt(i) through getNextWindow. Web windows are
        // matched by mId and others by windowId, and the first match is returned.
        for (int i = 0; i < this.windowManager.getWindowCount(); ++i) {
            BaseWindow baseWindow = this.windowManager.getWindowAt(i);
            while (baseWindow != null) {
            	int id;
                if (baseWindow instanceof InfoFlowWebWindow) {
                    InfoFlowWebWindow infoFlowWebWindow = (InfoFlowWebWindow) baseWindow;
                    id = infoFlowWebWindow.mId;
                } else {
                    id = baseWindow.windowId;
                }
                if (id == windowId) {
                    return baseWindow;
                }
                baseWindow = this.windowManager.getNextWindow(baseWindow);
            }
        }
        return null;
    }

    final void saveCommentState(int windowId, String text, String replyId) {
        // One draft is kept at a time. Each call replaces all three values, including with empty
        // or null ones.
        this.cachedWindowId = windowId;
        this.cachedText = text;
        this.cachedReplyId = replyId;
    }

    /**
     * Builds the comment container and adds it to the window's overlayLayer, over the content and
     * a web window's tool bar. It does nothing for other window types, when a container already
     * exists, or when the content view is missing or not a direct child of parentContainer.
     */
    private void showCommentInput(int windowId, BaseWindow baseWindow, String hint, boolean showInput, int themeType, int wordLimit, boolean directSend, boolean hideWhenClosed, String content, String replyId) {
        // The parameter is already a BaseWindow, so this returns only for null.
        if (!(baseWindow instanceof BaseWindow) && !(baseWindow instanceof InfoFlowWebWindow)) {
            return;
        }
        if (CommentInputHandler.findCommentContainer(baseWindow) != null) {
            return;
        }
        InfoFlowWebWindow infoFlowWebWindow = null;
        View contentView;
        if (baseWindow instanceof InfoFlowWebWindow) {
            infoFlowWebWindow = (InfoFlowWebWindow) baseWindow;
            // For a web window the content view is the WebView's parent, which must be a direct
            // child of parentContainer.
            contentView = infoFlowWebWindow != null && infoFlowWebWindow.webContainer.webView != null ? (ViewGroup) infoFlowWebWindow.webContainer.webView.getParent() : null;
        } else {
            contentView = baseWindow.getContent();
        }
        if (contentView == null || contentView.getParent() != baseWindow.parentContainer) {
            return;
        }
        WindowLayoutParams contentLayoutParams = (WindowLayoutParams) contentView.getLayoutParams();
        int bottomMargin = contentLayoutParams.bottomMargin;
        // Theme 1 on a web window with a hidden tool bar reserves 52 dp at the bottom of the
        // content.
        if (themeType == 1 && infoFlowWebWindow != null && !infoFlowWebWindow.isToolbarVisible()) {
            contentLayoutParams.bottomMargin = DensityUtil.dipToPx(baseWindow.getContext(), 52.0f);
        }
        contentView.setLayoutParams(contentLayoutParams);
        FrameLayout frameLayout = new FrameLayout(this.mContext);
        // findCommentContainer finds the container by this tag, so it must stay an Integer equal
        // to 1002.
        frameLayout.setTag(1002);
        CommentInputBar commentInputBar = new CommentInputBar(this.mContext, themeType, hideWhenClosed);
        // The overlay is added first, so the bar, added next and pinned to the bottom,
        // sits above it.
        frameLayout.addView(new CommentOverlayView(this, this.mContext, commentInputBar), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.BOTTOM;
        frameLayout.addView(commentInputBar, barParams);
        if (!TextUtils.isEmpty(content)) {
            commentInputBar.setInput(content, replyId);
        }
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.bottomMargin = 0;
        baseWindow.setTag(1001);
        commentInputBar.focusProxy = new EditText(commentInputBar.getContext());
        commentInputBar.focusProxy.setTag(1001);
        commentInputBar.focusProxy.setBackgroundColor(Color.TRANSPARENT);
        // The transparent EditText, 50 px high, is added to the bar's parent, so this must follow
        // the addView that puts the bar into frameLayout.
        ViewGroup.LayoutParams proxyParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50);
        ((ViewGroup) commentInputBar.getParent()).addView(commentInputBar.focusProxy, proxyParams);
        commentInputBar.windowId = windowId;
        // A wordLimit of 0 or less leaves the length unlimited. With 140, LengthFilter cuts typed
        // or pasted text to 140 characters.
        if (commentInputBar.inputField != null && wordLimit > 0) {
            commentInputBar.maxLength = wordLimit;
            commentInputBar.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordLimit)});
        }
        commentInputBar.replyId = replyId;
        commentInputBar.setHint(hint, StringUtils.isEmpty(replyId));
        String pageUrl = "";
        if (baseWindow instanceof InfoFlowWebWindow) {
            ActionData actionData;
            InfoFlowWebWindow webWindow = (InfoFlowWebWindow) baseWindow;
            if (webWindow != null && (actionData = ((InfoFlowWebWindow) baseWindow).getContentData()) != null) {
                pageUrl = actionData.pageUrl;
            }
        }
        this.sourceUrl = pageUrl;
        this.sourceType = "web";
        commentInputBar.sourceType = "web";
        commentInputBar.sourceUrl = pageUrl;
        // The bridge gets the same frameLayout and containerParams used below, so its margin
        // updates change the params of the attached container.
        commentInputBar.listener = new CommentInputBridge(this, baseWindow, frameLayout, containerParams, themeType, directSend, windowId, hideWhenClosed);
        // The container is attached only after the bar is fully set up, and the bar is shown after
        // that.
        baseWindow.overlayLayer.addView(frameLayout, containerParams);
        if (showInput) {
            commentInputBar.show();
        }
    }
}
