/*
 * Click handler for the title bar's back button. On each click it reads the owner's listener and,
 * if one is set, passes it the fixed action id 90001.
 */
package com.uc.framework.ui.widget.titlebar;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final TitleBarBase owner;

    BackClickListener(TitleBarBase titlebar) {
        owner = titlebar;
    }

    public final void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onAction(90001);
        }
    }
}
