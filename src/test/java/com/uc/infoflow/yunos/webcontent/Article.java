package com.uc.infoflow.yunos.webcontent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.uc.framework.BaseWindow;
import com.uc.framework.WindowManagerHolder;
import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

/** What the article tests read of the app and do beside the user's taps. */
final class Article {
    private Article() {
    }

    /** The window on top, which must be an article's. */
    static InfoFlowWebWindow window() {
        BaseWindow top = WindowManagerHolder.getInstance().getCurrentWindow();
        assertTrue(String.valueOf(top), top instanceof InfoFlowWebWindow);
        return (InfoFlowWebWindow) top;
    }

    static BaseWindow top() {
        return WindowManagerHolder.getInstance().getCurrentWindow();
    }

    /** The system web view of the article on top, as the page sees its shell. */
    static ShadowWebView page(AppUser user) {
        for (int i = 0; ; i++) {
            View v = user.findClass("WebView", i);
            assertNotNull("no web view shows", v);
            if (v instanceof android.webkit.WebView) {
                return shadowOf((android.webkit.WebView) v);
            }
        }
    }

    /** The text of the latest toast (the host, HostToast, knows the app's toasts by their view's text). */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the home list's article of that title, as the user taps it, and waits for its window. */
    static void openFromHome(AppUser user, String title) throws InterruptedException {
        until(user, () -> user.shows(title));
        user.tap(title);
        until(user, () -> top() instanceof InfoFlowWebWindow);
    }

    /** Runs the app (and lets its worker threads run) until done holds, for 30 s at most. */
    static void until(AppUser user, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            user.run(100);
        }
    }

    /** Signs in on the sign-in window that shows, by its first icon (WeChat), as the user does. */
    static void signIn(AppUser user) throws InterruptedException {
        user.tapId(10002);
        until(user, () -> AccountManager2.getInstance().isLoggedIn() && user.findClass("LoginWindow", 0) == null);
        assertTrue(AccountManager2.getInstance().isLoggedIn());
    }
}
