/*
 * Handles a long press in AboutWindow by showing a toast with a fixed build string and copying
 * that string to the clipboard through the owner's context.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.ClipboardManager;
import android.view.View;

import com.uc.framework.ui.widget.toast.ToastManager;

final class CopyVersionListener implements View.OnLongClickListener {
    final AboutWindow owner;

    CopyVersionListener(AboutWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        ToastManager.getInstance().showToast("170711181728 yunos", 0);
        ((ClipboardManager) owner.getContext().getSystemService("clipboard")).setText("170711181728");
        // Returning false reports the long press as not consumed.
        return false;
    }
}
