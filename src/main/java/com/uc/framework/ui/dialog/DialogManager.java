package com.uc.framework.ui.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs of the app's windows: every framework dialog (BaseDialog) is held here while it
 * shows, so a controller can close them all at once.
 */
public class DialogManager {
    private static final DialogManager sInstance = new DialogManager();

    private final List<Dialog> showing = new ArrayList<Dialog>();

    public static DialogManager getInstance() {
        return sInstance;
    }

    public final void onShown(Dialog dialog) {
        if (!showing.contains(dialog)) {
            showing.add(dialog);
        }
    }

    public final void onDismissed(Dialog dialog) {
        showing.remove(dialog);
    }

    /** Dismisses every dialog that is showing. */
    public final void dismissAll() {
        for (Dialog dialog : new ArrayList<Dialog>(showing)) {
            dialog.dismiss();
        }
        showing.clear();
    }
}
