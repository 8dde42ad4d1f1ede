/*
 * Creates one AnimatedPopup bound to itself and holds the listener that the hint view checks
 * before hiding.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;

public final class MenuOverlay
{

    public final AnimatedPopup popup;
    final MenuOverlayListener listener;

    public MenuOverlay(Context context, MenuOverlayListener menuoverlaylistener)
    {
        listener = menuoverlaylistener;
        popup = new AnimatedPopup(this, context);
    }
}
