/*
 * Keeps PersonalArticleWindow pages subscribed to the WeMediaManager from ComponentsProvider.
 * Event 12 adds the window found under MENU_ID_13 as an observer, and event 49 removes it. Every
 * other event is passed on to the callback.
 */
package com.uc.infoflow.yunos.business.wemedia.controller;

import android.content.Context;

import com.uc.framework.WindowManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.cache.WeMediaManager;
import com.uc.infoflow.yunos.business.profile.view.PersonalArticleWindow;
import com.uc.infoflow.yunos.business.subscribe.menu.BaseMenuWindow;
import com.uc.infoflow.yunos.business.subscribe.menu.MenuIds;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class WeMediaMessageHandler extends BaseMenuWindow {
    WeMediaManager dataStore;

    public WeMediaMessageHandler(Context context, ActionListener eventSender, WindowManager inflater, DialogManager windowFactory, ThemeManager themeForWindow) {
        super(context, eventSender, inflater, windowFactory, themeForWindow);
        this.dataStore = ComponentsProvider.getComponents().getWeMediaManager();
    }

    @Override
    public final boolean handleAction(int eventId, EventBundle args, EventBundle result) {
        boolean handled;
        switch (eventId) {
            case 12:
                this.dataStore.addObserver((PersonalArticleWindow) args.get(MenuIds.MENU_ID_13));
                handled = true;
                break;
            case 49:
                this.dataStore.removeObserver((PersonalArticleWindow) args.get(MenuIds.MENU_ID_13));
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled ? true : this.callback.handleEvent(eventId, args, result);
    }
}
