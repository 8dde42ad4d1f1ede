/*
 * A full window with no title bar that shows the personal settings view inside a scroll view and
 * fills it with the current account's user info. The constructor builds the content at once and
 * registers for account events; six event codes rerun refreshContent. handleAction,
 * onUserInfoAction and onModifyNickname all pass actions to the listener given at construction,
 * the last two as codes 279 and 297.
 */
package com.uc.infoflow.yunos.business.login2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.uc.framework.NotificationIds;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.login.LoginErrorInfo;
import com.uc.infoflow.yunos.business.login.NicknameCallback;
import com.uc.infoflow.yunos.business.login.UserInfoClickListener;
import com.uc.infoflow.yunos.business.login.UserInfoLayer;
import com.uc.infoflow.yunos.business.login.UserInfoListener;
import com.uc.infoflow.yunos.business.account.UserInfoView;
import com.uc.infoflow.yunos.business.account.AccountController;
import com.uc.infoflow.yunos.business.account.AccountInfo;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.framework.event.EventCenter;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.BaseWindow;

public final class LoginPanel extends BaseWindow implements ActionListener, UserInfoListener, NicknameCallback {
    /**
     * Receives every action from this window; when null, handleAction returns false and the two
     * user-info callbacks do nothing.
     */
    private ActionListener listener;
    /**
     * Whether a UserInfoView has been built for the current account; cleared when there is no
     * current account, so the next one gets a new view.
     */
    private boolean hasContent;
    PersonalSettingsView contentView;

    public LoginPanel(Context context, ActionListener listener, WindowEventListener windowEventListener) {
        super(context, windowEventListener, WindowLayerMode.NORMAL);
        this.listener = listener;
        setWindowMode(1);
        refreshContent(context);
        // Registers this window with the account controller under key 1 so that onAccountEvent
        // gets called.
        AccountController.getInstance().addListener(1, this);
    }

    private void showContent(UserInfoView userInfoView) {
        if (this.contentView != null) {
            this.contentView.setUserInfoView(userInfoView);
        }
    }

    @Override
    protected final TitleBarBase createTitleBar() {
        return null;
    }

    /**
     * Three cases: no account clears the user info view; the first account seen builds a new
     * UserInfoView and posts USER_INFO_READY; later calls with an account only pass fresh info to
     * the existing content view.
     */
    private void refreshContent(Context context) {
        AccountInfo account = AccountManager2.getInstance().getCurrentAccount();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The scroll view and settings view are built once and reused on every later refresh.
        if (this.contentView == null) {
            ScrollView scrollView = new ScrollView(context);
            this.contentView = new PersonalSettingsView(context, this);
            scrollView.addView(this.contentView, layoutParams);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setVerticalFadingEdgeEnabled(true);
            scrollView.setFadingEdgeLength(50);
            this.contentLayer.addView(scrollView, getContentLayoutParams());
        }
        if (account == null) {
            this.hasContent = false;
            showContent((UserInfoView) null);
        } else if (!this.hasContent) {
            LoginErrorInfo errorInfo = new LoginErrorInfo(account);
            UserInfoView userInfoView = new UserInfoView(getContext());
            // This window becomes the info layer's listener and is handed to the header's click
            // listener.
            userInfoView.infoLayer.listener = this;
            userInfoView.headerView.setOnClickListener(new UserInfoClickListener(userInfoView, this));
            userInfoView.setUserInfo(errorInfo);
            showContent(userInfoView);
            EventCenter.getInstance().post(NotificationIds.USER_INFO_READY);
            this.hasContent = true;
        } else {
            LoginErrorInfo errorInfo2 = new LoginErrorInfo(account);
            if (this.contentView != null) {
                this.contentView.onUserEvent(errorInfo2);
            }
        }
    }

    /**
     * Applies a bitmap to the user info layer's background after the current theme transforms the
     * drawable; null hides the image, and nothing happens until a user info view exists.
     */
    public final void setBackgroundBitmap(Bitmap bitmap) {
        if (this.contentView != null) {
            PersonalSettingsView personalSettingsView = this.contentView;
            if (personalSettingsView.userInfoView != null) {
                UserInfoLayer layer = personalSettingsView.userInfoView.infoLayer;
                ThemePackage resources = ThemeManager.getInstance().currentTheme;
                // The bitmap is stored on the layer even when null, replacing any earlier one.
                layer.backgroundBitmap = bitmap;
                if (layer.backgroundBitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(layer.getResources(), layer.backgroundBitmap);
                    resources.transformDrawable(drawable);
                    layer.backgroundImageView.setImageDrawable(drawable);
                    layer.backgroundImageView.setVisibility(View.VISIBLE);
                    return;
                }
                layer.backgroundImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void refreshTheme() {
        super.refreshTheme();
        if (this.contentView != null) {
            this.contentView.onThemeChange();
        }
    }

    @Override
    public final boolean handleAction(int i, EventBundle eventBundle, EventBundle eventBundle2) {
        if (this.listener != null) {
            return this.listener.handleAction(i, eventBundle, eventBundle2);
        }
        return false;
    }

    @Override
    public final void onAccountEvent(int i, int i2, int i3) {
        // Only these six account event codes refresh the content; the other two arguments are
        // ignored.
        if (i == 103 || i == 101 || i == 105 || i == 119 || i == 117 || i == 107) {
            refreshContent(getContext());
        }
    }

    @Override
    public final void onUserInfoAction() {
        if (this.listener != null) {
            this.listener.handleAction(279, null, null);
        }
    }

    @Override
    public final void onModifyNickname() {
        if (this.listener != null) {
            this.listener.handleAction(297, null, null);
        }
    }
}
