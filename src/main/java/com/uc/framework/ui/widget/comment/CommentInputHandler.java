package com.uc.framework.ui.widget.comment;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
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

/**
 * Bridges the page's comment calls and the native comment input bar. It keeps one cached draft
 * (window id, text, reply id) so a reopened bar can restore what was typed.
 */
public final class CommentInputHandler extends AbstractController {
    /**
     * Last text passed to send(). It is cleared on a successful post and used to refill the bar
     * after a failed one.
     */
    String inputText;
    String replyId;
    private String sourceUrl;
    private String sourceType;
    /**
     * Single-slot draft cache. Each saveCommentState call overwrites all three fields, so only the
     * most recent window's draft survives.
     */
    private int cachedWindowId;
    private String cachedText;
    private String cachedReplyId;

    public CommentInputHandler(Environment handlercontext) {
        super(handlercontext);
        this.sourceUrl = "";
        this.sourceType = "";
    }

    @Override
    public final void handleMessage(Message message) {
        // The page asks to show or hide the input bar. A JsResult always goes back to the page,
        // except when the window cannot be found.
        if (message.what == MessageIds.MSG_JS_SHOW_COMMENT) {
            Bundle bundle = message.getData();
            String string = "";
            String string2 = "";
            int n2 = -1;
            // The answer goes back to the page by the page-side window id.
            int n = -1;
            JsResult jsResult;
            try {
                String str = bundle.getString("method_args");
                JSONObject jSONObject = new JSONObject(str);
                string = bundle.getString("nativeToJsMode");
                string2 = bundle.getString("callbackId");
                n = bundle.getInt("windowId");
                try {
                    // Maps the page-side window id to the id used by findWindowById.
                    n2 = (Integer) MessageDispatcher.getInstance().request(MessageIds.KEY_WINDOW_ID, n, n);
                }
                catch (Exception exception) {
                    // the window id stays -1 when it cannot be resolved
                }
                int n3;
                BaseWindow baseWindow = this.findWindowById(n2);
                if (baseWindow == null) {
                    // No window means no result is posted back to the page.
                    return;
                }
                boolean bl = jSONObject.optBoolean("isVisible");
                // Inverted here: isShowBar defaults to true, so this flag is false unless the page
                // sends false explicitly.
                boolean bl2 = !jSONObject.optBoolean("isShowBar", true);
                String string3 = jSONObject.optString("placeholder");
                boolean bl3 = jSONObject.optBoolean("showInputPanel");
                int n4 = jSONObject.optInt("wordLimit");
                String string4 = jSONObject.optString("reCommentId");
                String string5 = jSONObject.optString("initContent");
                String string6 = jSONObject.optString("ucidSign");
                try {
                    // A missing or non-numeric themeType falls back to 0.
                    n3 = Integer.valueOf(jSONObject.optString("themeType"));
                }
                catch (NumberFormatException numberFormatException) {
                    n3 = 0;
                    AssertHelper.reportError();
                }
                // When the reply target's ucidSign matches the current user's ucid, the page gets
                // status "1" and the bar is not opened.
                if (!(StringUtils.isEmpty(string4) || StringUtils.isEmpty(string6))) {
                    AccountInfo accountInfo = AccountManager2.getInstance().getCurrentAccount();
                    if (accountInfo != null) {
                        String string7 = UcidUtils.computeUcid(accountInfo.mUid);
                        if (!StringUtils.isEmpty(string7) && StringUtils.equalsIgnoreCase(string6, string7)) {
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("status", "1");
                            jSONObject2.put("msg", "replay your own comment.");
                            JsResult jsResult2 = new JsResult(JsResultCode.SUCCESS, jSONObject2, string, string2, n);
                            Message message2 = Message.obtain();
                            message2.what = MessageIds.MSG_JS_RESULT;
                            message2.obj = jsResult2;
                            MessageDispatcher.getInstance().sendMessage(message2);
                            return;
                        }
                    }
                }
                CommentInputBar commentInputBar = CommentInputHandler.findCommentInput(baseWindow);
                if (bl) {
                    View view;
                    boolean bl4;
                    boolean bl5 = false;
                    if (commentInputBar != null) {
                        view = CommentInputHandler.findCommentContainer(baseWindow);
                        // A value of 0 is View.VISIBLE. A bar hidden through hideView is discarded
                        // here and rebuilt below instead of being reused.
                        if (view != null && view.getVisibility() == 0) {
                            bl5 = true;
                        } else {
                            CommentInputHandler.removeCommentContainer(baseWindow);
                        }
                    }
                    boolean bl6 = TextUtils.isEmpty(string5);
                    // restore the text that was typed before for the same window and reply target
                    if (bl6 && n2 == this.cachedWindowId) {
                        bl4 = TextUtils.isEmpty(this.inputText);
                        if (!bl4) {
                            if (TextUtils.isEmpty(string4) && TextUtils.isEmpty(this.replyId)) {
                                string5 = this.inputText;
                            } else if (!TextUtils.isEmpty(string4) && !TextUtils.isEmpty(this.replyId) && string4.equals(this.replyId)) {
                                string5 = this.inputText;
                            }
                        }
                        // This check runs after the inputText check, so a matching cachedText wins
                        // over inputText.
                        if (!TextUtils.isEmpty(this.cachedText)) {
                            if (TextUtils.isEmpty(string4) && TextUtils.isEmpty(this.cachedReplyId)) {
                                string5 = this.cachedText;
                            } else if (!TextUtils.isEmpty(string4) && !TextUtils.isEmpty(this.cachedReplyId) && string4.equals(this.cachedReplyId)) {
                                string5 = this.cachedText;
                            }
                        }
                    }
                    // Reuses the visible bar instead of building a new container.
                    if (bl5 && bl3) {
                        if (!TextUtils.isEmpty(string5)) {
                            commentInputBar.setInput(string5, string4);
                        } else if (TextUtils.isEmpty(string4) ^ TextUtils.isEmpty(this.cachedReplyId)) {
                            commentInputBar.setInput("", string4);
                        } else if (!TextUtils.isEmpty(string4) && !TextUtils.isEmpty(this.cachedReplyId) && !string4.equals(this.cachedReplyId)) {
                            commentInputBar.setInput("", string4);
                        }
                        commentInputBar.sourceType = "web";
                        commentInputBar.show();
                        if (!TextUtils.isEmpty(string4)) {
                            commentInputBar.replyId = string4;
                        }
                        if (!TextUtils.isEmpty(string3)) {
                            commentInputBar.setHint(string3, StringUtils.isEmpty(string4));
                        }
                    } else {
                        this.showCommentInput(n2, baseWindow, string3, bl3, n3, n4, true, bl2, string5, string4);
                    }
                } else {
                    CommentInputHandler.removeCommentContainer(baseWindow);
                }
                if (commentInputBar != null) {
                    // Snapshots whatever the bar currently holds, so the next request for this
                    // window can restore it.
                    this.saveCommentState(n2, commentInputBar.inputField.getText().toString(), string4);
                }
                jsResult = new JsResult(JsResultCode.SUCCESS, "", string, string2, n);
            }
            catch (Exception exception) {
                jsResult = new JsResult(JsResultCode.ERROR, "", string, string2, n);
                AssertHelper.reportError();
            }
            Message message4 = Message.obtain();
            message4.what = MessageIds.MSG_JS_RESULT;
            message4.obj = jsResult;
            MessageDispatcher.getInstance().sendMessage(message4);
        } else if (message.what == MessageIds.MSG_JS_COMMENT_RESULT) {
            String string = "";
            String string3 = "";
            int n = -1;
            int n3 = -1;
            JsResult jsResult;
            try {
            	int n4;
                String string5;
                Bundle bundle = message.getData();
                String str = bundle.getString("method_args");
                JSONObject jSONObject = new JSONObject(str);
                string = bundle.getString("nativeToJsMode");
                string3 = bundle.getString("callbackId");
                String string6 = bundle.getString("callerUrl");
                jSONObject.optString("id");
                n4 = jSONObject.optInt("status");
                string5 = jSONObject.optString("aid");
                n3 = bundle.getInt("windowId");
                try {
                    n = (Integer) MessageDispatcher.getInstance().request(MessageIds.KEY_WINDOW_ID, n3, n3);
                }
                catch (Exception exception) {
                    // the window id stays -1 when it cannot be resolved
                }
                this.findWindowById(n);
                this.handleCommentResult(n, n4, string5, string6);
                jsResult = new JsResult(JsResultCode.SUCCESS, "", string, string3, n3);
            }
            catch (Exception exception) {
                jsResult = new JsResult(JsResultCode.ERROR, "", string, string3, n3);
                AssertHelper.reportError();
            }
            Message message3 = Message.obtain();
            message3.what = MessageIds.MSG_JS_RESULT;
            message3.obj = jsResult;
            MessageDispatcher.getInstance().sendMessage(message3);
        } else if (message.what == MessageIds.MSG_SHOW_INPUT_DELAYED) {
            BaseWindow baseWindow = (BaseWindow) message.obj;
            if (baseWindow != null) {
                CommentInputBar commentInputBar = CommentInputHandler.findCommentInput(baseWindow);
                if (commentInputBar != null) {
                    // The 50 ms delay defers showing the bar until after the current message is
                    // handled.
                    commentInputBar.postDelayed(new ShowInputRunnable(commentInputBar), 50L);
                }
            }
        }
    }

    /**
     * A status of 1 counts as success: the draft is cleared and COMMENT_POSTED is broadcast. Any
     * other status refills the bar with the last sent text and reply id.
     */
    void handleCommentResult(int n, int n2, String string, String string2) {
        BaseWindow baseWindow = this.findWindowById(n);
        if (n2 == 1) {
            this.saveCommentState(n, "", null);
            Bundle bundle = new Bundle();
            bundle.putString("aid", string);
            // -1 is passed as count, since no comment total is known here.
            bundle.putInt("count", -1);
            bundle.putInt("windowId", n);
            bundle.putString("callerUrl", string2);
            EventCenter.getInstance().post(new Event(EventIds.COMMENT_POSTED, bundle));
            CommentWebStat.reportResult(this.sourceUrl, this.sourceType, "succ", "");
            this.inputText = "";
            this.replyId = "";
        } else {
            CommentWebStat.reportResult(this.sourceUrl, this.sourceType, "fail", "");
        }
        CommentInputBar commentInputBar = baseWindow != null ? CommentInputHandler.findCommentInput(baseWindow) : null;
        if (commentInputBar != null) {
            if (n2 == 1) {
                if (!StringUtils.isEmpty(commentInputBar.defaultHint)) {
                    commentInputBar.inputField.setHint(commentInputBar.defaultHint);
                }
            } else {
                commentInputBar.setInput(this.inputText, this.replyId);
            }
        }
    }

    @Override
    public final Object handleMessageForResult(Message message) {
        Object object = null;
        if (message.what == MessageIds.MSG_JS_SHOW_COMMENT) {
            // arg1 is the window id. The call returns "1" once the JSON parses, and "0" when the
            // window is missing, obj is not a String, or parsing fails.
            if (message.arg1 >= 0) {
                BaseWindow baseWindow2 = this.findWindowById(message.arg1);
                if (message.obj instanceof String && baseWindow2 != null) {
                    try {
                    	String string;
                    	String string2;
                    	String string3;
                    	String string4;
                    	String string5;
                        JSONObject jSONObject = new JSONObject((String) message.obj);
                        string = jSONObject.optString("show");
                        string2 = jSONObject.optString("hintString");
                        string3 = jSONObject.optString("showInputMethod");
                        string4 = jSONObject.optString("shouldHideOnLostFocus");
                        string5 = jSONObject.optString("isJsdkMode");
                        int n4 = jSONObject.optInt("wordLimit");
                        int n;
                        try {
                        	n = Integer.valueOf(jSONObject.optString("theme"));
                        }
                        catch (NumberFormatException numberFormatException) {
                            n = 0;
                            AssertHelper.reportError();
                        }
                        String string6 = "";
                        // The draft is restored only for the cached window, and only when neither
                        // cache holds a reply id. Reply drafts are never restored on this path.
                        if (message.arg1 == this.cachedWindowId && TextUtils.isEmpty(this.replyId) && TextUtils.isEmpty(this.cachedReplyId)) {
                            if (!TextUtils.isEmpty(this.inputText)) {
                                string6 = this.inputText;
                            }
                            if (!TextUtils.isEmpty(this.cachedText)) {
                                string6 = this.cachedText;
                            }
                        }
                        // Any existing container is removed first, so show == "1" always rebuilds
                        // the bar and any other value only hides it.
                        CommentInputHandler.removeCommentContainer(baseWindow2);
                        if ("1".equalsIgnoreCase(string)) {
                            this.showCommentInput(message.arg1, baseWindow2, string2, "1".equalsIgnoreCase(string3), n, n4, "1".equalsIgnoreCase(string5), "1".equalsIgnoreCase(string4), string6, null);
                        }
                        object = "1";
                    }
                    catch (JSONException jSONException) {
                        AssertHelper.reportError();
                    }
                }
            }
            if (object == null) {
                object = "0";
            }
        } else if (message.what == MessageIds.MSG_KEY_EVENT) {
            boolean bl = false;
            if (message.obj instanceof BaseWindow) {
                int n5 = message.arg1;
                int n6 = message.arg2;
                BaseWindow baseWindow3 = (BaseWindow) message.obj;
                if (n5 == 1) {
                    // 4 and 82 match Android's back and menu key codes. The key is reported as
                    // consumed only when a showing bar was dismissed.
                    if (n6 == 4 || n6 == 82) {
                        CommentInputBar commentInputBar = CommentInputHandler.findCommentInput(baseWindow3);
                        if (commentInputBar != null && commentInputBar.isShowing()) {
                            commentInputBar.dismiss();
                            bl = true;
                        }
                    }
                }
            }
            object = bl;
        } else if (message.what == MessageIds.MSG_HAS_COMMENT_INPUT) {
            BaseWindow baseWindow4 = (BaseWindow) message.obj;
            boolean bl = baseWindow4 != null && CommentInputHandler.findCommentContainer(baseWindow4) != null;
            object = bl;
        }
        return object;
    }

    /**
     * Returns the first CommentInputBar directly inside the comment container, or null.
     */
    private static CommentInputBar findCommentInput(BaseWindow baseWindow) {
        View view = CommentInputHandler.findCommentContainer(baseWindow);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View view2 = viewGroup.getChildAt(i);
                if (view2 instanceof CommentInputBar) {
                    return (CommentInputBar) view2;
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
            // Clears the window tag that showCommentInput set when it added the container.
            baseWindow.setTag(null);
        }
    }

    /**
     * Searches every window stack, following getNextWindow, and returns the first match or null.
     * InfoFlowWebWindow is matched by mId, all other windows by windowId.
     */
    private BaseWindow findWindowById(int n) {
        for (int i = 0; i < this.windowManager.getWindowCount(); ++i) {
            BaseWindow baseWindow = this.windowManager.getWindowAt(i);
            while (baseWindow != null) {
            	int n2;
                if (baseWindow instanceof InfoFlowWebWindow) {
                    InfoFlowWebWindow infoFlowWebWindow = (InfoFlowWebWindow) baseWindow;
                    n2 = infoFlowWebWindow.mId;
                } else {
                    n2 = baseWindow.windowId;
                }
                if (n2 == n) {
                    return baseWindow;
                }
                baseWindow = this.windowManager.getNextWindow(baseWindow);
            }
        }
        return null;
    }

    final void saveCommentState(int n, String string, String string2) {
        this.cachedWindowId = n;
        this.cachedText = string;
        this.cachedReplyId = string2;
    }

    /**
     * Builds the comment container and adds it to the window's overlayLayer, over the content and
     * a web window's tool bar. It does nothing for other window types, when a container already
     * exists, or when the content view is missing or not a direct child of parentContainer.
     */
    private void showCommentInput(int n, BaseWindow baseWindow, String string, boolean bl, int n2, int n3, boolean bl2, boolean bl3, String string2, String string3) {
        if (!(baseWindow instanceof BaseWindow) && !(baseWindow instanceof InfoFlowWebWindow)) {
            return;
        }
        if (CommentInputHandler.findCommentContainer(baseWindow) != null) {
            return;
        }
        InfoFlowWebWindow infoFlowWebWindow = null;
        View view;
        if (baseWindow instanceof InfoFlowWebWindow) {
            infoFlowWebWindow = (InfoFlowWebWindow) baseWindow;
            view = infoFlowWebWindow != null && infoFlowWebWindow.webContainer.webView != null ? (ViewGroup) infoFlowWebWindow.webContainer.webView.getParent() : null;
        } else {
            BaseWindow contentWindow = baseWindow;
            view = contentWindow.getContent();
        }
        if (view == null || view.getParent() != baseWindow.parentContainer) {
            return;
        }
        WindowLayoutParams contentLayoutParams = (WindowLayoutParams) view.getLayoutParams();
        int n4 = contentLayoutParams.bottomMargin;
        // With theme 1 on a web window whose toolbar is hidden, the content's bottom margin
        // becomes 52 dp. Otherwise the margin is reapplied unchanged.
        if (n2 == 1 && infoFlowWebWindow != null && !infoFlowWebWindow.isToolbarVisible()) {
            contentLayoutParams.bottomMargin = (int) DensityUtil.dipToPx(baseWindow.getContext(), 52.0f);
        }
        view.setLayoutParams(contentLayoutParams);
        FrameLayout frameLayout = new FrameLayout(this.mContext);
        frameLayout.setTag(1002);
        CommentInputBar commentInputBar = new CommentInputBar(this.mContext, n2, bl3);
        // The overlay is added first, so the bar, added next and pinned to the bottom (gravity
        // 80), sits above it.
        frameLayout.addView(new CommentOverlayView(this, this.mContext, commentInputBar), new FrameLayout.LayoutParams(-1, -2));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 80;
        frameLayout.addView(commentInputBar, layoutParams);
        if (!TextUtils.isEmpty(string2)) {
            commentInputBar.setInput(string2, string3);
        }
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams2.bottomMargin = 0;
        baseWindow.setTag(1001);
        // A transparent, 50 px high EditText placed next to the bar, tagged 1001 like the window.
        commentInputBar.focusProxy = new EditText(commentInputBar.getContext());
        commentInputBar.focusProxy.setTag(1001);
        commentInputBar.focusProxy.setBackgroundColor(0);
        ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(-2, 50);
        ((ViewGroup) commentInputBar.getParent()).addView(commentInputBar.focusProxy, layoutParams3);
        commentInputBar.windowId = n;
        // optInt yields 0 when wordLimit is absent, so 0 or a negative value leaves the length
        // unlimited.
        if (commentInputBar.inputField != null && n3 > 0) {
            commentInputBar.maxLength = n3;
            commentInputBar.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(n3)});
        }
        commentInputBar.replyId = string3;
        commentInputBar.setHint(string, StringUtils.isEmpty(string3));
        String string4 = "";
        if (baseWindow instanceof InfoFlowWebWindow) {
            ActionData actionData;
            InfoFlowWebWindow infoFlowWebWindow2 = (InfoFlowWebWindow) baseWindow;
            if (infoFlowWebWindow2 != null && (actionData = ((InfoFlowWebWindow) baseWindow).getContentData()) != null) {
                string4 = actionData.pageUrl;
            }
        }
        this.sourceUrl = string4;
        this.sourceType = "web";
        commentInputBar.sourceType = "web";
        commentInputBar.sourceUrl = string4;
        // Container and params go to the bridge so resetMargin and updateMargin can change the
        // container's bottom margin later.
        commentInputBar.listener = new CommentInputBridge(this, baseWindow, frameLayout, layoutParams2, n2, bl2, n, bl3);
        baseWindow.overlayLayer.addView(frameLayout, layoutParams2);
        if (bl) {
            commentInputBar.show();
        }
    }
}
