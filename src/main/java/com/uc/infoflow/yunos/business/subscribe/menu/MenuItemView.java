/*
 * One row of the context menu: a ListItemView whose content is a framework TextView centred in the
 * row, with its press colour from MenuItemPressColor. ContextMenuDialog creates these rows, sets
 * their text and reads the content back as a TextView.
 */
package com.uc.infoflow.yunos.business.subscribe.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.framework.ui.widget.ListItemView;
import com.uc.framework.ui.widget.TextView;

final class MenuItemView extends ListItemView
{

    final ContextMenuDialog owner;

    @Override
    public final View createContent()
    {
        // ContextMenuDialog casts getContent() to this TextView type, so the content must stay a
        // TextView.
        return new TextView(getContext());
    }

    public MenuItemView(ContextMenuDialog contextmenudialog, Context context)
    {
        super(context, false, new com.uc.infoflow.yunos.business.subscribe.menu.MenuItemPressColor(contextmenudialog));
        owner = contextmenudialog;
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams()
    {
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.gravity = Gravity.CENTER;
        return layoutparams;
    }
}
