/*
 * Hosts one of two login screens in a window: for type 1000 a native form with account and
 * password inputs, otherwise a browser view that loads a login page and exposes a JavaScript
 * bridge named "ucweb". The constructor builds the chosen view, loadUrl drives the page, and
 * refreshTheme colors whichever view exists. onWindowStateChange attaches this window as the
 * bridge handler on state 6 and tears the browser down on state 7. Script calls arrive through
 * invoke and invokeAsync, which forward to JsDispatcher with the page URL.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.JsDispatcher;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.webcontent.webwindow.JsCallbackFactory;
import com.uc.infoflow.yunos.webcontent.webwindow.JsHandler;
import com.uc.infoflow.yunos.webcontent.webwindow.JsHandlerHost;
import com.uc.infoflow.yunos.webcontent.webwindow.SystemJsCallbackFactory;
import com.uc.framework.BaseWindow;

public final class AccountWebWindow extends BaseWindow implements JsHandler {
    /**
     * In the constructor exactly one of accountView and webView is created, so the other stays
     * null and every method branches on which one is set.
     */
    WebViewWindow accountView;
    WeiboLoginWindow webView;
    /**
     * Created only for the browser variant, so it is used only after a webView null check.
     */
    private JsHandlerHost jsBridge;
    private boolean isUcAccount = false;

    public AccountWebWindow(Context context, WindowEventListener windowEventListener, int i) {
        super(context, windowEventListener);
        initWindow();
        // Type 1000 shows the native account form, any other type a web login page
        this.isUcAccount = i == 1000;
        if (this.isUcAccount) {
            this.accountView = new WebViewWindow(getContext());
            this.baseLayer.addView(this.accountView, getContentLayoutParams());
        } else {
            this.webView = new WeiboLoginWindow(getContext());
            // Core type 2 gets the system bridge implementation and any other type the default
            // one. Both register under the same name, so page scripts see one interface either
            // way.
            if (this.webView.browser.getCurrentViewCoreType() != 2) {
                this.jsBridge = JsCallbackFactory.create();
                this.webView.browser.addJavascriptInterface(this.jsBridge, "ucweb");
            } else {
                this.jsBridge = SystemJsCallbackFactory.create();
                this.webView.browser.addJavascriptInterface(this.jsBridge, "ucweb");
            }
            this.baseLayer.addView(this.webView, getContentLayoutParams());
        }
        // Runs after the chosen view has been added, so either variant is themed at creation.
        refreshTheme();
    }

    public final void loadUrl(String str) {
        // Does nothing for the native form and for a null URL.
        if (this.webView != null) {
            WeiboLoginWindow weiboLoginWindow = this.webView;
            if (str != null) {
                // The URL is stored so invokeAsync can pass it to JsDispatcher along with later
                // script calls.
                weiboLoginWindow.mUrl = str;
                // The status view is hidden before the page starts loading.
                weiboLoginWindow.statusView.setVisibility(View.GONE);
                weiboLoginWindow.browser.loadUrl(str);
            }
        }
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        if (this.webView != null) {
            this.webView.refreshTheme();
        }
        if (this.accountView != null) {
            WebViewWindow accountView = this.accountView;
            ThemePackage theme = ThemeManager.getInstance().theme;
            accountView.setBackgroundColor(theme.getColor("default_background_color"));
            accountView.userIcon.setImageDrawable(theme.getDrawable("account_login_user_icon.png"));
            accountView.clearButton.setImageDrawable(theme.getDrawable("account_input_delete.png"));
            accountView.accountInput.setTextColor(theme.getColor("default_black"));
            accountView.accountInput.setHintTextColor(theme.getColor("default_grey"));
            accountView.inputDivider.setBackgroundDrawable(theme.getDrawable("account_login_input_divider.9.png"));
            accountView.passwordIcon.setImageDrawable(theme.getDrawable("account_login_password_icon.png"));
            accountView.passwordInput.setTextColor(theme.getColor("default_black"));
            accountView.passwordInput.setHintTextColor(theme.getColor("default_grey"));
            accountView.secondaryButton.setTextColor(theme.getColor("default_grey"));
            accountView.secondaryButton.setBackgroundDrawable(theme.getDrawable("account_item_bg.xml"));
            accountView.loginButton.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
            accountView.loginButton.setTextColor(theme.getColor("default_black"));
        }
    }

    @Override
    protected final void onWindowStateChange(byte b) {
        super.onWindowStateChange(b);
        // State 7 destroys the browser and resets the status view; state 6 makes this window the
        // bridge handler, and only for the browser variant.
        if (b == 7) {
            if (this.webView != null) {
                WeiboLoginWindow weiboLoginWindow = this.webView;
                if (weiboLoginWindow.browser != null) {
                    weiboLoginWindow.browser.destroy();
                }
                weiboLoginWindow.statusView.reset();
            }
        } else if (b == 6 && this.webView != null) {
            this.jsBridge.setHandler(this);
        }
    }

    @Override
    public final String invoke(String str, String[] strArr) {
        // With no browser the synchronous call answers an empty string; with one it returns null,
        // so synchronous script calls are not handled here.
        return this.webView == null ? "" : null;
    }

    @Override
    public final String invokeAsync(String str, String[] strArr) {
        // Asynchronous calls go to JsDispatcher with the method name, the arguments and the last
        // URL given to loadUrl.
        return this.webView == null ? "" : JsDispatcher.getInstance().handle(str, strArr, this.webView.mUrl);
    }
}
