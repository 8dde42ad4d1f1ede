/*
 * A settings row built as a RelativeLayout. On the left is a vertical column holding a title and
 * an optional subtitle. On the right is a value view that shows grey text or, when no text is
 * given, a right-arrow background. setOnItemClick installs SettingItemClickListener so that taps
 * forward an action id to the listener. Owners call applyTheme after building the row and again
 * when the theme changes, and it reapplies the background and text colors.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.theme.Themable;
import com.uc.infoflow.yunos.base.event.ActionListener;

public class SettingItemView extends RelativeLayout
  implements Themable
{
  protected ActionListener listener;
  private LinearLayout contentLayout;
  protected TextView titleView;
  protected TextView valueView;
  protected TextView subtitleView;
  /**
   * Only the byte constructor clears this. The value view is still created and then hidden.
   */
  protected boolean valueVisible = true;

  public SettingItemView(Context context, ActionListener listener, String title)
  {
    super(context);
    this.listener = listener;
    initViews(title, null);
  }

  /**
   * Only the parameter's type selects this overload, and its value is never read. The overload
   * hides the value view.
   */
  public SettingItemView(Context context, ActionListener listener, String title, byte hideValue)
  {
    super(context);
    this.listener = listener;
    this.valueVisible = false;
    initViews(title, null);
  }

  public SettingItemView(Context context, ActionListener listener, String title, String value)
  {
    super(context);
    this.listener = listener;
    initViews(title, value);
  }

  private void initViews(String title, String value)
  {
    // Making the row clickable and focusable lets the whole row respond to taps and focus.
    setClickable(true);
    setFocusable(true);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    titleParams.gravity = Gravity.LEFT;
    this.contentLayout = new LinearLayout(getContext());
    this.contentLayout.setOrientation(LinearLayout.VERTICAL);
    this.titleView = new TextView(getContext());
    this.titleView.setText(title);
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.setting_item_text_size));
    this.titleView.setId(4097);
    this.contentLayout.addView(this.titleView, titleParams);
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
    contentParams.leftMargin = ((int)ResourceUtil.getDimension(R.dimen.setting_item_left_margin));
    addView(this.contentLayout, contentParams);
    this.valueView = new TextView(getContext());
    this.valueView.setId(4098);
    // This call must come after valueView is created, because setValue writes to it.
    setValue(value);
    RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    valueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    valueParams.rightMargin = (int)ResourceUtil.getDimension(R.dimen.setting_item_margin);
    valueParams.addRule(RelativeLayout.CENTER_VERTICAL);
    addView(this.valueView, valueParams);
    // GONE rather than invisible, so the hidden value view takes no space in the layout.
    if (!this.valueVisible)
      this.valueView.setVisibility(View.GONE);
  }

  /**
   * After removal the field still refers to the detached view, so setValue and applyTheme go on
   * acting on it.
   */
  public final void removeValueView()
  {
    if (this.valueView != null)
      removeView(this.valueView);
  }

  public final void setValue(String value)
  {
    // A null or empty value shows the arrow drawable instead of text.
    if (!TextUtils.isEmpty(value))
    {
      this.valueView.setText(value);
      this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.setting_item_text_size));
      this.valueView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
    }
    else
    {
      this.valueView.setBackgroundDrawable(ResourceUtil.getDrawable("account_shopping_right_arrow.png"));
    }
  }

  public final void setSubtitle(String subtitle)
  {
    // Any earlier subtitle is replaced rather than stacked. The new one stays on one line and is
    // cut with an ellipsis at the end.
    if (this.subtitleView != null)
      this.contentLayout.removeView(this.subtitleView);
    LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    subtitleParams.gravity = Gravity.LEFT;
    this.subtitleView = new TextView(getContext());
    this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceUtil.getDimension(R.dimen.setting_item_text_size_3));
    this.subtitleView.setText(subtitle);
    this.subtitleView.setSingleLine();
    this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
    this.contentLayout.addView(this.subtitleView, subtitleParams);
  }

  /**
   * Subclasses may override this; SwitchSettingItemView keeps the id itself instead.
   */
  public void setOnItemClick(int actionId)
  {
    setOnClickListener(new SettingItemClickListener(this, actionId));
  }

  @Override
  public void applyTheme()
  {
    setBackgroundDrawable(ResourceUtil.getDrawable("account_item_bg.xml"));
    this.titleView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
    // Uses the same choice as setValue, based on whether the value view currently has text.
    if (this.valueView != null)
      if (!TextUtils.isEmpty(this.valueView.getText()))
        this.valueView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
      else
        this.valueView.setBackgroundDrawable(ResourceUtil.getDrawable("account_shopping_right_arrow.png"));
    if (this.subtitleView != null)
      this.subtitleView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_grey"));
  }

  public final void setTitle(String title)
  {
    this.titleView.setText(title);
  }
}
