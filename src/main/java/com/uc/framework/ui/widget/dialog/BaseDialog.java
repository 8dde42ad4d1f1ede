/*
 * A Dialog that reports itself to the DialogManager singleton after it has shown and before it is
 * dismissed.
 */
package com.uc.framework.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.uc.framework.ui.dialog.DialogManager;

/** The app's dialogs: DialogManager holds each one while it shows. */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        DialogManager.getInstance().onShown(this);
    }

    @Override
    public void dismiss() {
        // Reported before the window goes away, while the dialog is still showing.
        DialogManager.getInstance().onDismissed(this);
        super.dismiss();
    }
}
