package com.uc.framework.core;

import android.app.Activity;
import android.content.Context;

import com.uc.framework.BaseWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowManager;
import com.uc.framework.WindowStackController;
import com.uc.framework.ui.dialog.DialogManager;

/**
 * What every controller is built with: the context, the message dispatcher and the window
 * manager. Callers read the dispatcher and the window manager under several names; each name
 * holds the same object.
 */
public class Environment {
    public final Context mContext;
    public final MessageDispatcher dispatcher;
    public final MessageDispatcher mDispatcher;
    public final MessageDispatcher mMessageDispatcher;
    public final WindowManager windowManager;
    public final WindowManager mWindowManager;
    public final WindowManager mWindowStack;
    /** The window manager again, as the one that picks the container layer touches go to. */
    public final WindowManager layerController;
    /** The dialogs shown in the environment's windows. */
    public final DialogManager dialogManager;
    /** The app's main window (the root of the first stack), for the windows that keep it. */
    public BaseWindow mMainWindow;

    public Environment(Context context, MessageDispatcher dispatcher, WindowManager windowManager) {
        this.mContext = context;
        this.dispatcher = dispatcher;
        this.mDispatcher = dispatcher;
        this.mMessageDispatcher = dispatcher;
        this.windowManager = windowManager;
        this.mWindowManager = windowManager;
        this.mWindowStack = windowManager;
        this.layerController = windowManager;
        this.dialogManager = DialogManager.getInstance();
    }

    /**
     * The app's environment for its activity: the shared dispatcher and a window stack that
     * becomes the activity's content.
     */
    public Environment(Activity activity) {
        this(activity, MessageDispatcher.getInstance(), new WindowStackController(activity));
    }
}
