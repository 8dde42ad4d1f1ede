/*
 * Click handler that hides the overlay it was built for when the overlay frame is clicked.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.view.View;

final class OverlayClickListener implements View.OnClickListener {
   final OverlayDialog overlay;

   OverlayClickListener(OverlayDialog overlay) {
      this.overlay = overlay;
   }

   @Override
   public final void onClick(View view) {
      this.overlay.hide();
   }
}
