/*
 * A settings row whose right side holds a switch widget; the byte constructor hides the value view
 * to make room. The row is its own click listener rather than using SettingItemClickListener. A
 * tap anywhere on the row forwards the stored action id and then flips the switch, unless the
 * click came from the switch view itself.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.widget.download.SubscribeDataManager;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class SwitchSettingItemView extends SettingItemView
  implements View.OnClickListener
{
  /**
   * -1 means no action is registered, so clicks before setOnItemClick do nothing.
   */
  private int clickId = -1;

  private SubscribeDataManager switchView;

  public SwitchSettingItemView(Context context, ActionListener listener, String title)
  {
    super(context, listener, title, (byte)0);
    RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams((int)ResourceUtil.getDimension(R.dimen.setting_switch_width), (int)ResourceUtil.getDimension(R.dimen.setting_switch_heigth));
    switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    switchParams.addRule(RelativeLayout.CENTER_VERTICAL);
    switchParams.rightMargin = (int)ResourceUtil.getDimension(R.dimen.setting_item_margin);
    this.switchView = new SubscribeDataManager(getContext());

    this.switchView.setSwitchHeight((int)ResourceUtil.getDimension(R.dimen.setting_switch_heigth));
    // Themes the switch once at build time, before the first applyTheme call.
    this.switchView.refreshTheme();
    addView(this.switchView, switchParams);
  }

  public final void setChecked(boolean checked)
  {
    this.switchView.setChecked(checked);
  }

  @Override
  public final void setOnItemClick(int actionId)
  {
    setOnClickListener(this);
    // Stores the id for onClick here, instead of installing the base class's click listener.
    this.clickId = actionId;
  }

  @Override
  public final void applyTheme()
  {
    super.applyTheme();
    this.switchView.refreshTheme();
  }

  @Override
  public final void onClick(View view)
  {
    if (this.clickId != -1)
    {
      // handleAction runs before the switch flips, so the checked state is still the old one
      // during this call.
      this.listener.handleAction(this.clickId, null, null);
      if (view != this.switchView)
        this.switchView.setChecked(!this.switchView.isChecked());
    }
  }
}
