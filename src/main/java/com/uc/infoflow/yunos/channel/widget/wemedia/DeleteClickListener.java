/*
 * Handles taps on the status bar's delete button by passing them to the bar's clickListener, with
 * that button as the view; with no listener set, a tap does nothing.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final WemediaStatusBar statusBar;

    DeleteClickListener(WemediaStatusBar statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public final void onClick(View view) {
        if (this.statusBar.clickListener != null) {
            this.statusBar.clickListener.onClick(this.statusBar.getDeleteButton());
        }
    }
}
