package com.uc.framework.ui.widget.contextmenu;

/** One entry of a context menu: its title and the id its listener is told. */
public class ContextMenuItem {
    public final String title;
    public final int mId;

    public ContextMenuItem(String title, int id) {
        this.title = title;
        this.mId = id;
    }
}
