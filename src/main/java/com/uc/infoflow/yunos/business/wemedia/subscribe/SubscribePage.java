/*
 * Window for the subscribe page, built on BaseMenuWindow with the listener, window manager, dialog
 * manager and theme manager passed straight through. Its subscribe list model is fetched from the
 * shared components provider at construction, once the superclass constructor has run.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.content.Context;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.subscribe.menu.BaseMenuWindow;
import com.uc.infoflow.yunos.business.wemedia.widgets.SubscriptionWidget;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.framework.WindowManager;
import com.uc.framework.ui.dialog.DialogManager;

public final class SubscribePage extends BaseMenuWindow {
    public SubscribeListModel subscribeConfig = ComponentsProvider.getComponents().getSubscribeListModel();
    public SubscriptionWidget subscribeData;

    public SubscribePage(Context context, ActionListener actionListener, WindowManager windowStack, DialogManager windowCallbacks, ThemeManager windowConfig) {
        super(context, actionListener, windowStack, windowCallbacks, windowConfig);
    }

    @Override
    public final boolean handleAction(int action, EventBundle params, EventBundle result) {
        return false;
    }
}
