/*
 * Supplies one overlay view and the frame layout params used to place it.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public interface OverlayItem {
   View createView(Context context);

   FrameLayout.LayoutParams createLayoutParams();
}
