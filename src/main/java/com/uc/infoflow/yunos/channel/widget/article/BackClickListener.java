/*
 * Click handler for the immersive title bar's back button: each tap sends code 402 with no bundles
 * to the layout's host ActionListener.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;

final class BackClickListener
    implements View.OnClickListener
{

    final ImmersiveLayout container;

    BackClickListener(ImmersiveLayout immersivelayout)
    {
        container = immersivelayout;
    }

    public final void onClick(View view)
    {
        container.listener.forwardEvent(402, null, null);
    }
}
