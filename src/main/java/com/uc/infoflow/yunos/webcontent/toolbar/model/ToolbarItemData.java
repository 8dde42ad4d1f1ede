package com.uc.infoflow.yunos.webcontent.toolbar.model;

import android.view.View;

/**
 * One item of a web window's tool bar: its id (add_comment_item, goto_comment_id, favo_item,
 * share_item), its icon and the alpha the icon is drawn at (0 leaves it as it is), or a view of
 * its own instead of an icon.
 */
public final class ToolbarItemData {
    public String mId;
    public String iconName;
    public float mAlpha;
    public View customView;

    /** The item that opens the page's comments; it shows the comment count. */
    public static ToolbarItemData createCommentItem() {
        ToolbarItemData item = new ToolbarItemData();
        item.mId = "goto_comment_id";
        item.iconName = "infoflow_toolbar_comment.png";
        return item;
    }
}
