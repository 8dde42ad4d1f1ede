/*
 * Supplies the pressed-state colour for context menu items. The colour is read from the current
 * theme on every call, so a theme switch takes effect without rebuilding the item.
 */
package com.uc.infoflow.yunos.business.subscribe.menu;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.PressColorBase;

final class MenuItemPressColor extends PressColorBase
{

    final ContextMenuDialog owner;

    @Override
    public final int getPressedColor()
    {
        return ThemeManager.getInstance().currentTheme.getColor("theme_online_preview_menu_click_color");
    }

    MenuItemPressColor(ContextMenuDialog contextmenudialog)
    {
        super();
        owner = contextmenudialog;
    }
}
