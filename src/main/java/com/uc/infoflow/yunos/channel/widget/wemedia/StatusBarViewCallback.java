/*
 * Callback given to the status bar's delete button. It reports no host view, returns null, and
 * only holds its bar.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.card.ViewCallback;

final class StatusBarViewCallback implements ViewCallback {
    final WemediaStatusBar statusBar;

    StatusBarViewCallback(WemediaStatusBar statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public final ViewParent getHostView() {
        return null;
    }
}
