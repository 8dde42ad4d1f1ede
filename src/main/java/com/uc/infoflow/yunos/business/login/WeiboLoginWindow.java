package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.channeltab.LoadingView;
import com.uc.webview.export.WebView;

/**
 * The page of a sign-in on a platform's site (its authorize page): the browser and the view that
 * shows while nothing is loaded. mUrl is the page last loaded.
 */
final class WeiboLoginWindow extends FrameLayout {
    final WebView browser;
    final LoadingView statusView;
    String mUrl;

    WeiboLoginWindow(Context context) {
        super(context);
        browser = new WebView(context);
        addView(browser, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        statusView = new LoadingView(context);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    final void refreshTheme() {
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
    }
}
