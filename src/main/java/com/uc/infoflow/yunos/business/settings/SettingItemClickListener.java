/*
 * Links one settings row to an action id: each click calls the row listener's handleAction with
 * that id and null for both other arguments.
 */
package com.uc.infoflow.yunos.business.settings;

import android.view.View;

final class SettingItemClickListener
  implements View.OnClickListener
{
  final SettingItemView item;
  final int itemId;

  SettingItemClickListener(SettingItemView item, int itemId)
  {
    this.item = item;
    this.itemId = itemId;
  }

  @Override
  public final void onClick(View view)
  {
    this.item.listener.handleAction(this.itemId, null, null);
  }
}
