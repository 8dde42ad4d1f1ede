package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.content.Context;

import com.uc.infoflow.yunos.channel.widget.card.DeleteImageButton;
import com.uc.infoflow.yunos.channel.widget.card.ViewCallback;

/**
 * Delete button for the status bar. It keeps a reference to its bar and has no room around its icon.
 */
final class DeleteButton extends DeleteImageButton {
    final WemediaStatusBar statusBar;

    DeleteButton(WemediaStatusBar statusBar, Context context, ViewCallback viewCallback) {
        super(context, viewCallback);
        this.statusBar = statusBar;
    }

    @Override
    protected final int getIconPadding() {
        return 0;
    }
}
