package com.uc.framework.ui.widget.toolbar;

import android.content.Context;

/** A toolbar item that takes the theme again whenever its toolbar does. */
public class ThemedToolBarItem extends ToolBarItem {
    public ThemedToolBarItem(Context context, int id, String iconName, String text) {
        super(context, id, iconName, text);
    }
}
