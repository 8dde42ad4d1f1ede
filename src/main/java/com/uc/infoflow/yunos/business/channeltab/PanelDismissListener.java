/*
 * Click handler that dismisses the PopupMenu it holds when the attached view is clicked.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.view.View;

final class PanelDismissListener implements View.OnClickListener {
   final PopupMenu panel;

   PanelDismissListener(PopupMenu panel) {
      this.panel = panel;
   }

   @Override
   public final void onClick(View view) {
      this.panel.dismiss();
   }
}
