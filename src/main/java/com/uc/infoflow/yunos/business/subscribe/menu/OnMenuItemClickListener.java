/*
 * Callback that receives the id of a tapped context menu item, taken from the ids array given to
 * setItems.
 */
package com.uc.infoflow.yunos.business.subscribe.menu;

public interface OnMenuItemClickListener
{

    public abstract void onMenuItemClick(int i);
}
