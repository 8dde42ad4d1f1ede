/*
 * Shows a PopupMenu by adding it to its window manager as a full-screen window (-1 width and
 * height), setting showing, then starting the show slide; showing must be true before dismiss can
 * act.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.view.WindowManager;

public final class ShowMenuTask implements Runnable {
    final PopupMenu owner;

    public ShowMenuTask(PopupMenu popupMenu) {
        this.owner = popupMenu;
    }

    @Override
    public final void run() {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.height = -1;
        wmParams.width = -1;
        wmParams.flags |= 67108864;
        wmParams.format = -3;
        this.owner.windowManager.addView(this.owner, wmParams);
        this.owner.showing = true;
        this.owner.startShowAnimation();
    }
}
