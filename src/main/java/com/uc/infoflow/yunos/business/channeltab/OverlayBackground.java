/*
 * A plain view that starts the popup's fade-out when tapped.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.View;

final class OverlayBackground extends View
{

    final MenuOverlay overlay;

    public OverlayBackground(MenuOverlay menuoverlay, Context context)
    {
        super(context);
        overlay = menuoverlay;
        setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                // Taps during a fade-out are ignored, because hide returns early while it is
                // hiding.
                overlay.popup.hide();
            }
        });
    }
}
