/*
 * Bridges Android's click callback to the menu's own item listener: each entry built by the share
 * menu gets one of these, and on a tap it hands the tapped view to whatever listener the owning
 * menu holds at that moment. If no listener is set, the tap is silently dropped.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.view.View;

final class ShareMenuItemClickListener implements View.OnClickListener {
    final ShareMenuView2 owner;

    ShareMenuItemClickListener(ShareMenuView2 shareMenuView) {
        this.owner = shareMenuView;
    }

    @Override
    public final void onClick(View v) {
        // The field is read at click time, so a listener set after the items were built still
        // receives clicks.
        if (this.owner.itemClickListener != null) {
            this.owner.itemClickListener.onItemClick(v);
        }
    }
}
