package com.uc.infoflow.yunos.webcontent.webwindow;

import android.view.ViewGroup;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;

/**
 * The title bar and tool bar of an InfoFlowWebWindow and the ActionData they show.
 */
public final class ViewComponents {
    public TitleBarView titleBar;
    public ToolbarLayout toolbar;
    public ActionData contentData;
    com.uc.infoflow.yunos.base.event.ActionListener listener;

    /** Whether the data has tool bar items (the comment set of MenuItemFactory). */
    public static boolean hasCommentList(ActionData data) {
        return data != null && data.toolbarGroup != null && data.toolbarGroup.items != null
                && !data.toolbarGroup.items.isEmpty();
    }

    /**
     * Puts another title bar in the place of the current one: 1001 the WeMedia follow bar, another
     * type the bar of round buttons over the page; but 1002 (the page of adding subscriptions)
     * keeps the plain bar and shows that page's title.
     */
    public final void switchTitleBar(int type) {
        if (type == 1002) {
            this.titleBar.showTitle(ResourceUtil.getString(R.string.wemedia_add_subscribe_title));
            return;
        }
        TitleBarView old = this.titleBar;
        TitleBarView bar = type == 1001 ? new FollowTitleBar(old.getContext(), this.listener)
                : new TitleBarActions(old.getContext(), this.listener);
        bar.setId(old.getId());
        bar.setActionListener(old.actionListener);
        ViewGroup parent = (ViewGroup) old.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(old);
            parent.removeView(old);
            parent.addView(bar, index, old.getLayoutParams());
        }
        this.titleBar = bar;
    }
}
