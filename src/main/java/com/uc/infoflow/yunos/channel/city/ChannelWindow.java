/*
 * Serves as the window callback for a scene window and as an action listener placed in front of
 * another dispatcher. Every action is forwarded to that dispatcher, and before that, action 340
 * with params records the clicked article in SceneCardStats. Releasing the back key pops the
 * window from the WindowManager, unless DensityUtil.backKeyEnabled is false, in which case the key
 * is consumed and the window stays.
 */
package com.uc.infoflow.yunos.channel.city;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.WindowManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.scenecard.SceneCardStats;
import com.uc.infoflow.yunos.channel.widget.scenecard.SceneWindow;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.framework.BaseWindow;

public final class ChannelWindow extends EmptyUiCallback implements ActionListener {
    final Context mContext;
    private final ActionListener eventDispatcher;
    SceneWindow channelView;
    final WindowManager window;

    public ChannelWindow(Context mContext, WindowManager windowManager, ActionListener actionListener) {
        this.mContext = mContext;
        this.window = windowManager;
        this.eventDispatcher = actionListener;
    }

    @Override
    public final boolean handleAction(int eventId, EventBundle params, EventBundle result) {
        switch (eventId) {
            case 340:
                if (params != null) {
                    // The article is read from params under KEY_ARTICLE, and its id is recorded
                    // before the action is passed on.
                    SceneCardStats.markCardClicked(((ArticleItem) params.get(EventKeys.KEY_ARTICLE)).getId());
                    break;
                }
                break;
        }
        // Forwarding happens for every event id, 340 included, and its result is what the caller
        // gets.
        return this.eventDispatcher.handleAction(eventId, params, result);
    }

    @Override
    public final void onWindowExitEvent(boolean z) {
        // The flag goes to popWindow unchanged; the back key path passes true.
        this.window.popWindow(z);
    }

    @Override
    public final boolean onWindowKeyEvent(BaseWindow window, int i, KeyEvent keyEvent) {
        // Only the back key on release is handled; other keys are left
        // unconsumed.
        if (i != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // When disabled, the key is still reported as consumed, so nothing else acts on it.
        if (!DensityUtil.backKeyEnabled) {
            return true;
        }
        onWindowExitEvent(true);
        return true;
    }

    @Override
    public final View onGetViewBehind(View view) {
        if (view instanceof BaseWindow) {
            return this.window.getViewBehind((BaseWindow) view);
        }
        return null;
    }
}
