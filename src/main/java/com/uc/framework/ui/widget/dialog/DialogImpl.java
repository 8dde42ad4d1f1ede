/*
 * Owns a plain Android Dialog whose whole content is one vertical rootLayout. setContent and
 * setFooter append to it in call order, and the other methods pass straight through to the dialog.
 */
package com.uc.framework.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;

/** The window of a dialog: a column of its content and, below, its footer. */
public class DialogImpl {
    public static final int ID_BUTTON_YES = 0x1001;
    public static final int ID_BUTTON_NO = 0x1002;

    /**
     * One params object is shared by every view added through setContent, and another by
     * setFooter; both fill the width and wrap the height.
     */
    public final LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public final LinearLayout.LayoutParams footerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public ButtonListener buttonListener;
    public CancelListener cancelListener;

    protected final Dialog dialog;
    protected final LinearLayout rootLayout;

    public DialogImpl(Context context) {
        dialog = new Dialog(context);
        // The title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(rootLayout);
        // A cancel by back key or outside touch reaches cancelListener as a NO click; its return
        // value is ignored because the dialog closes regardless.
        dialog.setOnCancelListener(d -> {
            if (cancelListener != null) {
                cancelListener.onButtonClick(ID_BUTTON_NO);
            }
        });
    }

    public void setContent(View content) {
        rootLayout.addView(content, contentLayoutParams);
    }

    public void setFooter(View footer) {
        rootLayout.addView(footer, footerLayoutParams);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void onThemeChanged() {
        // Only the root background is re-themed; child views keep their own colours.
        rootLayout.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
