/*
 * Forwards every click on the card it was built for to that SubscribeListView as action 132,
 * passing no event bundles.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;
import com.uc.infoflow.yunos.base.event.EventBundle;


final class ContentClickListener implements View.OnClickListener {
   final SubscribeListView host;

   ContentClickListener(SubscribeListView host) {
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      this.host.handleAction(132, (EventBundle)null, (EventBundle)null);
   }
}
