package com.uc.infoflow.yunos.business.wemedia.follow;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.uc.framework.MessageHandler;
import com.uc.framework.WindowManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.subscribe.menu.BaseMenuWindow;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeListModel;

/**
 * Keeps the list of followed accounts fresh while the app is in front: a refresh loads it when
 * the last load is older than five minutes and comes back (message 1) five minutes later.
 */
final class RefreshController extends BaseMenuWindow {
    final MessageHandler handler = new MessageHandler("WeMediaRefresh", Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                refresh();
            }
        }
    };

    RefreshController(Context context, ActionListener listener, WindowManager windowManager, DialogManager dialogManager, ThemeManager themeManager) {
        super(context, listener, windowManager, dialogManager, themeManager);
    }

    final void refresh() {
        handler.removeMessages(1);
        if (SubscribeListModel.isRefreshDue()) {
            ComponentsProvider.getComponents().getDataCache().loadList(true);
        }
        handler.sendEmptyMessageDelayed(1, 300000L);
    }

    @Override
    public final boolean handleAction(int action, EventBundle params, EventBundle result) {
        return false;
    }
}
