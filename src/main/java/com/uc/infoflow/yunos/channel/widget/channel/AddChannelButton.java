/*
 * A toolbar item that keeps a reference to the AddChannelView that created it and overrides
 * getDrawable so its icon name is resolved through ResourceUtil.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toolbar.ToolBarItem;

final class AddChannelButton extends ToolBarItem {
    final AddChannelView owner;

    AddChannelButton(AddChannelView addChannelView, Context context, String iconName, String text) {
        super(context, 30083, iconName, text);
        this.owner = addChannelView;
    }

    @Override
    protected final Drawable getDrawable(String name) {
        return ResourceUtil.getDrawable(name);
    }
}
