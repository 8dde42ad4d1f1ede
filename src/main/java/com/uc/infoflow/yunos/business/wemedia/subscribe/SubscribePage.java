package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.content.Context;

import com.uc.framework.WindowCallbacks;
import com.uc.framework.WindowStack;
import com.uc.framework.ui.window.WindowConfig;
import com.uc.infoflow.yunos.base.action.ActionListener;
import com.uc.infoflow.yunos.base.action.EventBundle;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.subscribe.menu.BaseMenuWindow;
import com.uc.infoflow.yunos.business.wemedia.widgets.SubscriptionWidget;

/**
 * Menu window for the subscribe list. subscribeConfig is taken from the shared components when the
 * page is built.
 */
public final class SubscribePage extends BaseMenuWindow {
    public SubscribeListModel subscribeConfig = ComponentsProvider.getComponents().getSubscribeListModel();
    public SubscriptionWidget subscribeData;

    public SubscribePage(Context context, ActionListener actionListener, WindowStack windowStack, WindowCallbacks windowCallbacks, WindowConfig windowConfig) {
        super(context, actionListener, windowStack, windowCallbacks, windowConfig);
    }

    @Override
    public final boolean onAction(int action, EventBundle params, EventBundle result) {
        return false;
    }
}
