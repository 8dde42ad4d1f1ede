/*
 * Builds the content view for a web window's title area, choosing a layout from the type of the
 * hosting window.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.system.SystemInfo;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

public final class WebWindowTitleBar extends BaseWebWindow {
    public final boolean isWeMediaPage() {
        // True only when the hosting window is an InfoFlowWebWindow.
        return window instanceof InfoFlowWebWindow;
    }

    @Override
    protected final View createContentView() {
        FrameLayout contentView = new FrameLayout(AppContextHolder.mContext);
        contentView.setBackgroundColor(ThemeManager.getInstance().resources.getColor("default_background_color"));
        // A follow-style host gets a new FollowTitleBar at wemedia_big_titlebar_height with no top
        // margin. Any other host gets a TitleBarView at titlebar_height, pushed down by the status
        // bar height. Both branches add a new instance rather than the window's existing titleBar.
        if ((window instanceof InfoFlowWebWindow) && ((InfoFlowWebWindow) window).viewComponents.titleBar instanceof FollowTitleBar) {
            contentView.addView(new FollowTitleBar(AppContextHolder.mContext, null), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimen(R.dimen.wemedia_big_titlebar_height)));
        } else {
            TitleBarView titleBar = new TitleBarView(AppContextHolder.mContext, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimen(R.dimen.titlebar_height));
            lp.topMargin = SystemInfo.getStatusBarHeight();
            contentView.addView(titleBar, lp);
        }
        return contentView;
    }
}
