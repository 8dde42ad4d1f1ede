package com.uc.framework;

import android.content.Context;
import android.os.Message;

import com.uc.base.util.assistant.Params;
import com.uc.framework.core.Environment;
import com.uc.framework.event.Event;
import com.uc.framework.notification.NotificationListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.dialog.DialogManager;

/**
 * A controller: handles the messages the dispatcher routes to it, the events it registers for and
 * the callbacks of the windows it opens.
 */
public abstract class AbstractController implements WindowEventListener, NotificationListener {
    public Context mContext;
    /** The environment's dispatcher, under each name controllers read it by. */
    public MessageDispatcher dispatcher;
    public MessageDispatcher mDispatcher;
    public MessageDispatcher messageDispatcher;
    public MessageDispatcher messenger;
    public WindowManager windowManager;
    public WindowManager mWindowManager;
    public WindowManager windowController;
    public WindowManager windowStack;
    /** The environment's dialog manager and the app's theme. */
    public DialogManager dialogManager;
    public ThemeManager themeManager;
    /** The environment the controller was built with. */
    public Environment mUiController;
    /** The window manager again, as the owner of the panels. */
    public WindowManager panelManager;
    /** The window manager again, as what tidies up after a window has closed. */
    public WindowManager windowHelper;
    /** The window manager again, as the host of the views and as what sets the screen's mode. */
    public WindowManager mViewHost;
    public WindowManager mDeviceManager;
    /** Fades the controller's windows in and out. */
    public WindowAnimator windowAnimator;

    /** Without an environment the controller sends through the shared dispatcher. */
    public AbstractController(Environment env) {
        attach(env);
    }

    /** Binds the controller to env: a controller made before its environment gets it here. */
    public void attach(Environment env) {
        mUiController = env;
        dispatcher = env != null ? env.dispatcher : MessageDispatcher.getInstance();
        mDispatcher = dispatcher;
        messageDispatcher = dispatcher;
        messenger = dispatcher;
        themeManager = ThemeManager.getInstance();
        if (env != null) {
            mContext = env.mContext;
            windowManager = env.windowManager;
            mWindowManager = windowManager;
            windowController = windowManager;
            windowStack = windowManager;
            panelManager = windowManager;
            windowHelper = windowManager;
            mViewHost = windowManager;
            mDeviceManager = windowManager;
            dialogManager = env.dialogManager;
        }
        windowAnimator = new WindowAnimator(windowManager);
    }

    /** Called once with the values the controller starts with. */
    public void onInit(Params params) {
    }

    /** Registers this controller with its dispatcher for the given message ids. */
    public void registerMessages(int... ids) {
        dispatcher.register(this, ids);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /** Handles the message here, as if the dispatcher had brought it. */
    public void processMessage(Message msg) {
        handleMessage(msg);
    }

    public void sendMessage(Message msg) {
        dispatcher.sendMessage(msg);
    }

    public void sendMessage(int what) {
        dispatcher.sendMessage(what);
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        dispatcher.sendMessage(what, arg1, arg2, obj);
    }

    public void sendEmptyMessage(int what) {
        dispatcher.sendMessage(what);
    }

    public Object sendMessageSync(int what) {
        return dispatcher.sendMessageSync(what);
    }

    public Object sendMessageSync(Message msg) {
        return dispatcher.sendMessageSync(msg);
    }

    public void sendCommand(int what) {
        sendMessage(what);
    }

    public void sendCommand(int what, int arg1, int arg2, Object obj) {
        sendMessage(what, arg1, arg2, obj);
    }

    public void postMessage(int what) {
        sendMessage(what);
    }

    public void sendMessageWithArgs(int what, int arg1, int arg2, Object obj) {
        sendMessage(what, arg1, arg2, obj);
    }

    public Object sendEmptyMessageSync(int what) {
        return sendMessageSync(what);
    }

    public Object requestSync(int what) {
        return sendMessageSync(what);
    }

    /** Sent sync, like sendMessageSync: the controllers registered for what hear it at once. */
    public Object sendMessageWithObject(int what, Object obj) {
        return dispatcher.sendMessageSync(what, obj);
    }

    /** Tells the other controllers registered for what that it happened. */
    public void notifyMessage(int what) {
        dispatcher.sendMessage(what);
    }

    /** The window of this controller has gone out of sight; true when the controller took care of it. */
    protected boolean onWindowHide() {
        return false;
    }

    /** The back key on this controller's window; true when the controller took care of it. */
    protected boolean handleBackKey() {
        return false;
    }

    /** A back key let go on this controller's window is offered to handleBackKey first. */
    @Override
    public boolean onBackKeyEvent(BaseWindow window, int keyCode, android.view.KeyEvent event) {
        return keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getAction() == android.view.KeyEvent.ACTION_UP && handleBackKey();
    }

    /** Whether the back key must not close the app now; nothing blocks it. */
    protected boolean isBackBlocked() {
        return false;
    }

    /** Events of the ids this controller registered for; onEvent hands them here. */
    @Override
    public void onNotification(Event event) {
    }
}
