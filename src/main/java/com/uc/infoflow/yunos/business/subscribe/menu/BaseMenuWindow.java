/*
 * Base for menu windows shown through the framework WindowManager: it keeps the collaborators
 * passed in and answers window events with defaults. Closing always goes through
 * windowController.dismiss, reached from dismissWindow, onDismiss or a released Back key. wrapView
 * hands only BaseWindow views to windowController.wrapWindow. Message dispatch, the menu list and
 * context menu callbacks do nothing here and are final. Of the handlers shown, subclasses can
 * override only onKeyEvent and onPageSwitch.
 */
package com.uc.infoflow.yunos.business.subscribe.menu;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.framework.ui.dialog.DialogManager;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.contextmenu.ContextMenuItem;

import java.util.ArrayList;
import com.uc.framework.BaseWindow;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.framework.WindowManager;

public abstract class BaseMenuWindow
    implements WindowEventListener, ActionListener
{

    public final Context mContext;
    public final ActionListener callback;
    public final WindowManager windowController;
    public final DialogManager dialogManager;
    public final ThemeManager themeManager;

    public BaseMenuWindow(Context context, ActionListener listener, WindowManager windowcontroller, DialogManager dialogmanager, ThemeManager themedelegate)
    {
        mContext = context;
        callback = listener;
        windowController = windowcontroller;
        dialogManager = dialogmanager;
        themeManager = themedelegate;
    }

    @Override
    public final Object dispatchMessage(Message message)
    {
        // No message is answered, so every dispatch yields null.
        return null;
    }

    @Override
    public final void dismissWindow(boolean flag)
    {
        windowController.dismiss(flag);
    }

    @Override
    public final ArrayList getMenuList()
    {
        // No menu entries are supplied, and the result is null rather than an empty list.
        return null;
    }

    @Override
    public final void handleMessage(Message message)
    {
    }

    @Override
    public boolean onKeyEvent(BaseWindow window, int keyCode, KeyEvent event)
    {
        // Starts as handled and is cleared for every key except a released Back. So the Back
        // press-down event, and every other key, is reported as not handled and passes on.
        boolean handled = true;
        // Back key released closes the window
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
        {
            windowController.dismiss(true);
        } else
        {
            handled = false;
        }
        return handled;
    }

    public final void onContextMenuItem(ContextMenuItem contextmenuitem, Object obj)
    {
    }

    public final void onDismiss()
    {
        // Delegates to dismissWindow with true, the same flag the Back key passes.
        dismissWindow(true);
    }

    @Override
    public void onPageSwitch(BaseWindow window, byte byte0)
    {
    }

    /**
     * Only an BaseWindow can be wrapped. Any other view, and null, yields null.
     */
    @Override
    public final View wrapView(View view)
    {
        if (view instanceof BaseWindow)
        {
            view = windowController.wrapWindow((BaseWindow)view);
        } else
        {
            view = null;
        }
        return view;
    }
}
