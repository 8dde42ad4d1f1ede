/*
 * Builds the personal center: a vertical list of setting rows, each followed by a divider, placed
 * below a top area that shows either a login button or a user info view. setUserInfoView chooses
 * which of the two the top area gets, and updateLoginState then shows or hides the favorites row
 * to match. Rows and dividers are recorded in items so that onThemeChange can re-theme all of
 * them, together with the top-bar buttons, the night-mode switch and the login button.
 */
package com.uc.infoflow.yunos.business.login2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.theme.Themable;
import com.uc.infoflow.yunos.business.login.LoginErrorInfo;
import com.uc.infoflow.yunos.business.account.UserInfoView;
import com.uc.infoflow.yunos.business.settings.SettingDivider;
import com.uc.infoflow.yunos.business.settings.SettingItemView;
import com.uc.infoflow.yunos.business.settings.SwitchSettingItemView;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class PersonalSettingsView extends PersonalBaseView
{
  /**
   * Vertical list that holds the rows, placed below the top content area.
   */
  private LinearLayout container;
  private View favoriteDivider;
  private SettingItemView favoriteItem;
  /**
   * Holds every row and divider in the order they were added; onThemeChange casts each element to
   * Themable, so anything added here must implement it.
   */
  private List items;
  /**
   * Stays null when the WebView core type is 2, because the row is then never created.
   */
  private SwitchSettingItemView nightModeItem;
  /**
   * Package-private because OutsideTouchListener reads its size; it stays null until
   * setUserInfoView is called with null.
   */
  TextView loginButton;
  UserInfoView userInfoView;

  public PersonalSettingsView(Context context, ActionListener actionListener)
  {
    super(context, actionListener);
    this.items = new ArrayList();
    this.container = new LinearLayout(getContext());
    this.container.setOrientation(LinearLayout.VERTICAL);
    // Shared by every row, so all rows get the same full width and fixed height.
    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)ResourceUtil.getDimension(R.dimen.setting_item_linear_height));
    // The night-mode row and its divider are added only when the WebView core type is not 2.
    if (WebView.getCoreType() != 2)
    {
      this.nightModeItem = new SwitchSettingItemView(this.mContext, this.actionListener, ResourceUtil.getString(R.string.night_mode_setting_item));
      this.nightModeItem.setOnItemClick(298);
      this.nightModeItem.setChecked(ResourceUtil.isNightMode());
      addItem(this.nightModeItem, itemParams);
      addDivider();
    }
    this.favoriteItem = new SettingItemView(this.mContext, this.actionListener, ResourceUtil.getString(R.string.favo_setting_item));
    this.favoriteItem.setOnItemClick(337);
    addItem(this.favoriteItem, itemParams);
    // Keeps the divider's view so it can be hidden and shown together with the favorites row.
    this.favoriteDivider = addDivider();
    SettingItemView settingItem = new SettingItemView(this.mContext, this.actionListener, ResourceUtil.getString(R.string.setting));
    settingItem.setOnItemClick(257);
    addItem(settingItem, itemParams);
    addDivider();
    SettingItemView feedbackItem = new SettingItemView(this.mContext, this.actionListener, ResourceUtil.getString(R.string.feedback_setting_item));
    feedbackItem.setOnItemClick(270);
    addItem(feedbackItem, itemParams);
    addDivider();
    setTopContentHeight((int)ResourceUtil.getDimension(R.dimen.account_window_topcontent_height));
    FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    containerParams.gravity = Gravity.CENTER_HORIZONTAL;
    // The top margin equals the top content height set above, so the list starts directly below
    // the top area.
    containerParams.topMargin = ((int)ResourceUtil.getDimension(R.dimen.account_window_topcontent_height));
    addView(this.container, containerParams);
    setupTopBar();
    // Runs once after every row exists, so the theme reaches all of the items.
    onThemeChange();
  }

  /**
   * A null argument creates a round login button centred in the top area and switches to the
   * logged-out state. A non-null view is inserted into the top area and switches to the logged-in
   * state.
   */
  public final void setUserInfoView(UserInfoView userInfo)
  {
    if (userInfo == null)
    {
      this.loginButton = new TextView(getContext());
      this.loginButton.setText(ResourceUtil.getString(R.string.personal_center_login));
      this.loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.personal_center_login_text_size));
      this.loginButton.setGravity(Gravity.CENTER);
      // Resets the press effect when a finger lifts outside the button; see OutsideTouchListener.
      this.loginButton.setOnTouchListener(new OutsideTouchListener(this));
      this.loginButton.setOnClickListener(new LoginClickListener(this));
      this.loginButton.setBackgroundDrawable(ChannelDrawables.createUniformRoundRect((int)ResourceUtil.getDimension(R.dimen.unlogin_user_view_size), ThemeManager.getInstance().theme.getColor("default_yellow")));
      this.loginButton.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
      FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.unlogin_user_view_size), (int)ResourceUtil.getDimension(R.dimen.unlogin_user_view_size));
      buttonParams.gravity = Gravity.CENTER;
      this.topContainer.addView(this.loginButton, buttonParams);
      updateLoginState(false);
    }
    else
    {
      this.userInfoView = userInfo;
      FrameLayout.LayoutParams userInfoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      userInfoParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
      userInfoParams.topMargin = ((int)ResourceUtil.getDimension(R.dimen.account_userinfo_marginTop));
      userInfoParams.bottomMargin = ((int)ResourceUtil.getDimension(R.dimen.account_userinfo_margin_bottom));
      // Inserted at index 0, so it sits beneath the top area's other children in drawing order.
      this.topContainer.addView(this.userInfoView, 0, userInfoParams);
      updateLoginState(true);
    }
  }

  private void updateLoginState(boolean loggedIn)
  {
    if (loggedIn)
    {
      if (this.loginButton != null)
        this.loginButton.setVisibility(View.GONE);
      if (this.favoriteItem == null)
      {
        this.favoriteItem = new SettingItemView(this.mContext, this.actionListener, ResourceUtil.getString(R.string.favo_setting_item));
        this.favoriteItem.setOnItemClick(337);
        this.favoriteDivider = addDivider();
      }
      this.favoriteItem.setVisibility(View.VISIBLE);
      this.favoriteDivider.setVisibility(View.VISIBLE);
    }
    else
    {
      // The user info view is hidden but left in the top area; only the reference is cleared,
      // which makes onUserEvent and onThemeChange skip it.
      if (this.userInfoView != null)
        this.userInfoView.setVisibility(View.GONE);
      this.userInfoView = null;
      // The favorites row and its divider are hidden together, and only when the row exists.
      if (this.favoriteItem != null)
      {
        this.favoriteItem.setVisibility(View.GONE);
        this.favoriteDivider.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Adds the row to the visible list and records it for theme updates, keeping the two in step.
   */
  private void addItem(SettingItemView item, ViewGroup.LayoutParams layoutParams)
  {
    this.container.addView(item, layoutParams);
    this.items.add(item);
  }

  /**
   * The divider object goes into items for theming, and its view is returned so that callers can
   * toggle its visibility.
   */
  private View addDivider()
  {
    SettingDivider divider = SettingDivider.create(this.mContext, this.container);
    this.items.add(divider);
    return divider.dividerView;
  }

  /**
   * Ignored while logged out, because userInfoView is then null.
   */
  public final void onUserEvent(LoginErrorInfo info)
  {
    if (this.userInfoView != null)
      this.userInfoView.update(info);
  }

  @Override
  public final void onThemeChange()
  {
    super.onThemeChange();
    // Each top-bar button is null-checked before it gets its themed drawable.
    if (this.scanButton != null)
      this.scanButton.setBackgroundDrawable(ResourceUtil.getDrawable("scan_barcode_black.png"));
    if (this.settingButton != null)
      this.settingButton.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_setting.png"));
    if (this.backButton != null)
      this.backButton.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_titlebar_back.png"));
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext())
      ((Themable)iterator.next()).onThemeChange();
    if (this.userInfoView != null)
      this.userInfoView.refreshTheme();
    this.topContainer.setBackgroundDrawable(ResourceUtil.getDrawable("acount_top_bg.jpg"));
    // Syncs the switch with the current night-mode setting on every theme change.
    if (this.nightModeItem != null)
      this.nightModeItem.setChecked(ResourceUtil.isNightMode());
    // Rebuilds the same yellow round background and black text that setUserInfoView gives the
    // button, taking the colours from the current theme.
    if (this.loginButton != null)
    {
      this.loginButton.setBackgroundDrawable(ChannelDrawables.createUniformRoundRect((int)ResourceUtil.getDimension(R.dimen.unlogin_user_view_size), ThemeManager.getInstance().theme.getColor("default_yellow")));
      this.loginButton.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
    }
  }
}
