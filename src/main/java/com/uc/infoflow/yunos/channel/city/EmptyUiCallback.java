/*
 * Base WindowEventListener whose callbacks do nothing or return false or null, so subclasses
 * override only what they need. The menu, message and back handlers are final. onBackClicked calls
 * closeWindow(true), and closeWindow is empty here, so a subclass closes on back only by
 * overriding closeWindow.
 */
package com.uc.infoflow.yunos.channel.city;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.framework.WindowEventListener;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;

import java.util.ArrayList;
import com.uc.framework.BaseWindow;

public class EmptyUiCallback implements WindowEventListener {
    @Override
    public void onWindowStateChange(BaseWindow win, byte eventType) {
    }

    @Override
    public void closeWindow(boolean withAnim) {
    }

    /**
     * Returning false leaves every key event to other handlers.
     */
    @Override
    public boolean onWindowKeyEvent(BaseWindow win, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View getViewBelow(View parentView) {
        return null;
    }

    @Override
    public final void onContextMenuItemClick(ContextMenuItem menu, Object data) {
    }

    @Override
    public final ArrayList getMenuItems() {
        return null;
    }

    @Override
    public final void handleMessage(Message msg) {
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        return null;
    }

    @Override
    public final void onBackClicked() {
        closeWindow(true);
    }
}
