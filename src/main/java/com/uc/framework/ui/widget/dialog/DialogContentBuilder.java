/*
 * Builds on DialogBase's dialogImpl. The constructor first puts a vertical contentLayout into that
 * window. Subclasses then append views and buttons through the abstract add methods, and onClick
 * routes each button click to the listeners.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog built by stacking views into contentLayout. A click on one of its buttons goes to
 * listener with the button's id; unless the listener answers true the dialog then closes.
 */
public abstract class DialogContentBuilder extends DialogBase implements View.OnClickListener, View.OnTouchListener {
    public static final int ID_BUTTON_YES = DialogImpl.ID_BUTTON_YES;
    public static final int ID_BUTTON_NO = DialogImpl.ID_BUTTON_NO;
    /**
     * These are aliases of the DialogImpl ids; all five constants resolve to just two values, YES
     * and NO.
     */
    public static final int BUTTON_ID_YES = ID_BUTTON_YES;
    public static final int BUTTON_CONFIRM = ID_BUTTON_YES;
    public static final int BUTTON_CANCEL = ID_BUTTON_NO;

    public CancelListener listener;
    protected final LinearLayout contentLayout;
    /**
     * By default the left button is NO and the right button is YES, unless a subclass changes
     * them.
     */
    protected int leftButtonId = ID_BUTTON_NO;
    protected int rightButtonId = ID_BUTTON_YES;

    public DialogContentBuilder(Context context) {
        super(context, (byte) 0);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        dialogImpl.setContent(contentLayout);
    }

    public abstract DialogContentBuilder addView(View view, LinearLayout.LayoutParams layoutParams);

    public abstract DialogContentBuilder addContent(String text);

    public abstract DialogContentBuilder addDescription(String text);

    public abstract DialogContentBuilder addViewIfNotNull(View view, LinearLayout.LayoutParams layoutParams);

    public abstract DialogContentBuilder addButtons(String leftButtonText, String rightButtonText);

    public void setCancelable(boolean cancelable) {
        dialogImpl.setCancelable(cancelable);
    }

    public void cancel() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The ButtonListener hears every click first, and it has no say in whether the dialog
        // stays open.
        if (dialogImpl.buttonListener != null) {
            dialogImpl.buttonListener.onButtonClicked(id);
        }
        // The listener field wins over dialogImpl.cancelListener; with neither set, every click
        // closes the dialog.
        CancelListener l = listener != null ? listener : dialogImpl.cancelListener;
        if (l == null || !l.onButtonClick(id)) {
            dismiss();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view's normal click handling still
        // runs.
        return false;
    }
}
