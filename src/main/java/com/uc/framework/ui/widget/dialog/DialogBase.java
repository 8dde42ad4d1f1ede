/*
 * Wraps a DialogImplDefault built from the context and forwards showing, dismissing, theme
 * reapplication and the button and cancel listeners to it. show reapplies the theme before
 * displaying and only then registers with EventCenter for THEME_CHANGED. dismiss hides the dialog
 * and then unregisters. As a result, theme events reach the dialog only between a show and its
 * dismiss, and onEvent turns each such event into onThemeChanged.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;

/**
 * Base of dialogs: shows and dismisses the dialog and reapplies its theme
 * while it listens for theme change events.
 */
public abstract class DialogBase implements EventListener {
    public Context mContext;
    public DialogImpl dialogImpl;

    private LinearLayout.LayoutParams contentParams;
    private LinearLayout.LayoutParams footerParams;
    private DialogBase(Context context) {
        mContext = context;
        dialogImpl = new DialogImplDefault(context);
        contentParams = dialogImpl.contentLayoutParams;
        footerParams = dialogImpl.footerLayoutParams;
    }

    /**
     * The byte argument is ignored; it only gives subclasses a public constructor distinct from
     * the private one that does the setup.
     */
    public DialogBase(Context context, byte nouse) {
        this(context);
    }

    public void onThemeChanged() {
        dialogImpl.onThemeChanged();
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }

    public void show() {
        // The theme is applied before showing because the listener is not registered while the
        // dialog is hidden, so a theme change made in that time would otherwise not reach it.
        this.onThemeChanged();
        dialogImpl.show();
        EventCenter.getInstance().addListener(this, EventIds.THEME_CHANGED);
    }

    public void dismiss() {

        dialogImpl.dismiss();
        EventCenter.getInstance().removeListener(this, EventIds.THEME_CHANGED);
    }

    public final void setButtonListener(ButtonListener listener) {
        dialogImpl.buttonListener = listener;
    }

    public final void setCancelListener(CancelListener listener) {
        dialogImpl.cancelListener = listener;
    }

}
