package com.uc.infoflow.yunos.webcontent.client;

import android.os.Message;
import android.view.KeyEvent;

import com.uc.framework.AbstractController;
import com.uc.framework.BaseWindow;
import com.uc.framework.MessageIds;
import com.uc.framework.WindowManager;
import com.uc.framework.core.Environment;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.webcontent.WebWindowMessageHandler;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;

/**
 * A controller of windows that show web pages. Back, from the key or a window's back button, goes
 * to onBackPressed: the page may use it (canHandleBack), else the page is left (pauseWebView).
 * The first such controller also starts the WebWindowMessageHandler that keeps the open web views
 * and their js bridges, and hands it the messages the shared dispatcher brings for them.
 */
public abstract class BaseWebController extends AbstractController {
    private static final int[] WEB_WINDOW_MESSAGES = {
        MessageIds.MSG_ADD_WINDOW, MessageIds.MSG_REMOVE_WINDOW, MessageIds.MSG_TOP_WINDOW,
        MessageIds.MSG_WINDOW_TYPE, MessageIds.MSG_HAS_CUSTOM_VIEW, MessageIds.MSG_CAPTURE_CLIP,
        MessageIds.MSG_FILE_CHOOSER_RESULT, MessageIds.MSG_EVAL_JS, MessageIds.MSG_JS_RESULT,
        MessageIds.MSG_JS_SDK_CALL, MessageIds.MSG_SEND_EVENT
    };
    private static WebWindowMessageHandler sWindowHandler;
    /** The window manager under the names web controllers read it by. */
    protected final WindowManager uiManager;
    protected final WindowManager mPanelManager;

    public BaseWebController(Environment env) {
        super(env);
        this.uiManager = this.windowManager;
        this.mPanelManager = this.windowManager;
        synchronized (BaseWebController.class) {
            if (sWindowHandler == null) {
                sWindowHandler = new WebWindowMessageHandler(this instanceof ActionListener ? (ActionListener) this : null);
                new AbstractController(null) {
                    @Override
                    public void handleMessage(Message msg) {
                        sWindowHandler.handleMessage(msg);
                    }

                    @Override
                    public Object handleMessageSync(Message msg) {
                        return sWindowHandler.handleEvent(msg);
                    }
                }.registerMessages(WEB_WINDOW_MESSAGES);
            }
        }
    }

    /** The web view of the page on top. */
    public WebViewWindow getWebView() {
        return getWindowData();
    }

    public WebViewWindow getWindowData() {
        return null;
    }

    /** Whether the page used the back, e.g. to leave full screen; the key is then spent. */
    protected boolean canHandleBack() {
        return onExitWithStats();
    }

    protected boolean onExitWithStats() {
        return false;
    }

    /** Leaves the page. */
    public void pauseWebView() {
        onWindowResumed();
    }

    public void onWindowResumed() {
    }

    /** The back key (fromSoftKey false) or a window's back button (true). */
    public void onBackPressed(boolean fromSoftKey) {
        if (fromSoftKey || !canHandleBack()) {
            pauseWebView();
        }
    }

    @Override
    public boolean onBackKeyEvent(BaseWindow window, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed(false);
        }
        return true;
    }

    @Override
    public void onWindowBack() {
        onBackPressed(true);
    }
}
