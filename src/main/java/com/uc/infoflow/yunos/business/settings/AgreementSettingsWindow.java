/*
 * Builds a settings window listing three agreement entries. Each entry is a SettingItemView that,
 * when tapped, sends a fixed action id (262, 263 or 264) to the supplied ActionListener. The
 * constructor stacks dividers and rows in a vertical container and adds that container to the base
 * window's content area. It then calls onThemeChanged once so the rows take their theme colors and
 * backgrounds, and later theme switches run the same method again.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.WindowEventListener;
import com.uc.infoflow.yunos.R;
import com.uc.framework.WindowLayerMode;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.framework.BaseWindow;

public final class AgreementSettingsWindow extends BaseWindow
{
  private Context mContext;
  private SettingItemView privateItem;
  private SettingItemView softwareItem;
  private LinearLayout itemContainer;
  private SettingItemView experienceItem;
  private ActionListener listener;

  public AgreementSettingsWindow(Context context, WindowEventListener eventListener, ActionListener actionListener)
  {
    super(context, eventListener, WindowLayerMode.DEFAULT);
    this.listener = actionListener;
    this.mContext = context;
    setTitle(ResourceUtil.getString(R.string.agreement_setting_item));
    this.itemContainer = new LinearLayout(this.mContext);
    this.itemContainer.setOrientation(LinearLayout.VERTICAL);
    // A divider goes before, between and after the rows, so three rows get four dividers.
    addSpacer();
    // All three rows share one params object: full width and a fixed height from a dimension
    // resource.
    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)ResourceUtil.getDimension(R.dimen.setting_item_linear_height));
    this.softwareItem = new SettingItemView(this.mContext, this.listener, ResourceUtil.getString(R.string.setting_software_agreement));
    this.softwareItem.setOnItemClick(262);
    this.itemContainer.addView(this.softwareItem, itemParams);
    addSpacer();
    this.privateItem = new SettingItemView(this.mContext, this.listener, ResourceUtil.getString(R.string.setting_private_agreement));
    this.privateItem.setOnItemClick(263);
    this.itemContainer.addView(this.privateItem, itemParams);
    addSpacer();
    this.experienceItem = new SettingItemView(this.mContext, this.listener, ResourceUtil.getString(R.string.setting_user_experience_improvement));
    this.experienceItem.setOnItemClick(264);
    this.itemContainer.addView(this.experienceItem, itemParams);
    addSpacer();
    this.contentContainer.addView(this.itemContainer, getContentLayoutParams());
    // This must run after all three rows exist, because onThemeChanged dereferences each of them.
    onThemeChanged();
  }

  /**
   * Adds a divider to itemContainer, so itemContainer must be created before the first call.
   */
  private void addSpacer()
  {
    SettingDivider.create(this.mContext, this.itemContainer);
  }

  @Override
  public final void onThemeChanged()
  {
    super.onThemeChanged();
    this.softwareItem.applyTheme();
    this.privateItem.applyTheme();
    this.experienceItem.applyTheme();
  }
}
