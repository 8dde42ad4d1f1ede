/*
 * Builds a ViewComponents holding the data, the listener, a new ToolbarLayout and a title bar
 * chosen by page type. Null data, or any other page type, gets the plain TitleBarView.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;

import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ActionData;

/** Makes the bars of an InfoFlowWebWindow: a WeMedia page (type iflow_wm) gets the follow bar. */
final class ViewComponentsFactory {
    static ViewComponents create(Context context, ActionData data, ActionListener listener) {
        ViewComponents components = new ViewComponents();
        components.contentData = data;
        components.listener = listener;
        components.toolbar = new ToolbarLayout(context);
        // The page type must match exactly, with case, unlike the tool bar ids.
        if (data != null && "iflow_wm".equals(data.pageType)) {
            components.titleBar = new FollowTitleBar(context, listener);
        } else {
            components.titleBar = new TitleBarView(context, listener);
        }
        return components;
    }
}
