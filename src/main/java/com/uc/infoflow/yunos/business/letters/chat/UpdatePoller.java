/*
 * Five-minute refresh loop for the chat page. pollUpdate asks for new letters through action 42
 * when three conditions hold: the last refresh is over five minutes old, the chat page is the
 * visible window, and the app is in the foreground. It then always schedules itself again through
 * UpdateHandler message 2.
 */
package com.uc.infoflow.yunos.business.letters.chat;

import android.content.Context;
import android.os.Looper;

import com.uc.base.system.state.AppState;
import com.uc.framework.MessageHandler;
import com.uc.framework.WindowManager;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.subscribe.menu.BaseMenuWindow;
import com.uc.infoflow.yunos.business.profile.view.WeMediaPage;
import com.uc.settings.SettingFlags;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.BaseWindow;

public final class UpdatePoller extends BaseMenuWindow {
    /**
     * Bound to the main looper, so every poll runs on the UI thread.
     */
    public MessageHandler updateHandler = new UpdateHandler(this, "WeMediaChatUpdateHandler", Looper.getMainLooper());
    private final SublistApi wemediaSession = new SublistApi();

    public UpdatePoller(Context context, ActionListener listener, WindowManager windowManager,
            WindowManager panelManager, DialogManager dialogManager) {
        super(context, listener, windowManager, dialogManager, ThemeManager.getInstance());
    }

    final boolean isChatVisible() {
        BaseWindow window = windowController.getCurrentWindow();
        boolean visible = false;
        if(window != null) {
            boolean isChatPage = window instanceof WeMediaPage;
            visible = false;
            if(isChatPage) {
                // The page counts as visible only when the current window is a WeMediaPage whose
                // overlayRemoved flag is false; any other window, or no window, gives false.
                visible = !((WeMediaPage)window).overlayRemoved;
            }
        }
        return visible;
    }

    public final void pollUpdate() {
        long lastRefresh = SettingFlags.getLong("25A60770A98CCD7B2BC124D88BBA0C90");
        // 300000 ms is 5 minutes. For example, a refresh stored 200000 ms ago skips the request,
        // but the poll still reschedules.
        if(System.currentTimeMillis() - lastRefresh > 300000L && isChatVisible() && AppState.sForeground) {
            callback.handleEvent(42, null, null);
            SettingFlags.putLong("25A60770A98CCD7B2BC124D88BBA0C90", System.currentTimeMillis());
        }
        // Removing first leaves exactly one pending message 2, even when pollUpdate is called from
        // outside the loop.
        updateHandler.removeMessages(2);
        updateHandler.sendEmptyMessageDelayed(2, 300000L);
    }

    @Override
    public final boolean handleAction(int action, EventBundle params, EventBundle result) {
        return false;
    }
}
