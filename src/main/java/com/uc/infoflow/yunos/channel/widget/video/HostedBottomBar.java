/*
 * A BottomBarView whose getParentView returns the owning SubscribeListView, even though that card
 * adds the bar inside its inner LinearLayout, so this skips that layout.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;

final class HostedBottomBar extends BottomBarView {
   final SubscribeListView host;

   HostedBottomBar(SubscribeListView host, Context context) {
      super(context);
      this.host = host;
   }

   @Override
   protected final ViewParent getParentView() {
      return this.host;
   }
}
