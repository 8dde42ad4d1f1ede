/*
 * Handles taps on the next button: it sends code 396 to the host listener, then hides the button.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;

final class NextClickListener
    implements View.OnClickListener
{

    final ImmersiveLayout container;

    NextClickListener(ImmersiveLayout immersivelayout)
    {
        container = immersivelayout;
    }

    public final void onClick(View view)
    {
        container.listener.forwardEvent(396, null, null);
        container.hideNextView();
    }
}
