/*
 * Opens and tracks one channel window at a time on the window manager and acts as that window's
 * event listener. showChannel removes any earlier channel window before it pushes a new one. The
 * window-state callback for state 7 releases the channel view and clears the reference. Back
 * presses and closeWindow pop the top window only when it is the tracked one, and actions from the
 * window go straight to the listener given at construction.
 */
package com.uc.infoflow.yunos.channel.city;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.MessageHandler;
import com.uc.framework.WindowEventListener;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelWindow;

import java.util.ArrayList;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowManager;

public final class SingleChannelUiManager implements WindowEventListener, ActionListener {
    ChannelWindow channelWindow = null;
    private MessageHandler uiHandler = new MessageHandler("InfoFlowSingleChannelUiManager",
            Looper.getMainLooper());
    private ActionListener listener;
    private Context mContext;
    protected final WindowManager windowManager;

    public SingleChannelUiManager(Context context, WindowManager windowManager, ActionListener uiListener) {
        this.mContext = context;
        this.listener = uiListener;
        this.windowManager = windowManager;
    }

    /**
     * dismissChannel removes the earlier window from the manager before the reference is
     * overwritten, so at most one channel window is tracked; the new one is pushed with animation.
     */
    public final void showChannel(long channelId, String name, boolean z) {
        dismissChannel();
        this.channelWindow = new ChannelWindow(this.mContext, this, this, channelId, name, z);
        this.windowManager.pushWindow(this.channelWindow, true);
    }

    public final ArrayList getMenuItems() {
        return null;
    }

    public final Object handleMessageSync(Message message) {
        return null;
    }

    public final void handleMessage(Message message) {
    }

    public final void onContextMenuItemClick(ContextMenuItem menuItem, Object obj) {
    }

    public final void onWindowStateChange(BaseWindow window, byte b) {
        switch (b) {
            // Only state 7 is handled. The window argument is not compared with channelWindow, so
            // any state-7 event clears the tracked window.
            case (byte) 7:
                if (this.channelWindow != null) {
                    ChannelWindow current = this.channelWindow;
                    if (current.channelView != null) {
                        current.channelView.release();
                    }
                    this.channelWindow = null;
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final boolean onWindowKeyEvent(BaseWindow window, int i, KeyEvent keyEvent) {
        // Handles only KEYCODE_BACK on ACTION_UP. Back is consumed even when
        // backKeyEnabled is off, so it never falls through.
        if (i != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (DensityUtil.backKeyEnabled) {
            closeWindow(true);
        }
        return true;
    }

    /**
     * Pops only when the top window is a ChannelWindow and is the very object tracked here; if
     * another window sits on top, nothing happens.
     */
    public final void closeWindow(boolean animated) {
        if ((this.windowManager.getCurrentWindow() instanceof ChannelWindow) && this.windowManager.getCurrentWindow() == this.channelWindow) {
            this.windowManager.popWindow(animated);
        }
    }

    public final View getViewBelow(View view) {
        // Only BaseWindow views can have a window below them; any other view gives null.
        return view instanceof BaseWindow ? this.windowManager.getWindowBelow((BaseWindow) view) : null;
    }

    public final void onBackClicked() {
        closeWindow(true);
    }

    /** The open channel's list is drawn again with what it holds now. */
    public final void refresh() {
        if (this.channelWindow != null && this.channelWindow.channelView != null) {
            this.channelWindow.channelView.notifyDataSetChanged();
        }
    }

    /**
     * channelWindow is not cleared here; it is later cleared by the state-7 callback or replaced
     * by showChannel.
     */
    final void dismissChannel() {
        if (this.channelWindow != null) {
            this.windowManager.removeWindow(this.channelWindow);
        }
    }

    /**
     * Every action is forwarded unchanged; ChannelPresenter passes itself as this listener.
     */
    public final boolean handleAction(int eventId, EventBundle eventBundle, EventBundle result) {
        return this.listener.handleAction(eventId, eventBundle, result);
    }
}
