/*
 * Supplies the overlay dialog's tap area: an OverlayBackground 60 dp wide and one toolbar tall,
 * anchored at the bottom left.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

final class OverlayLayoutProvider
    implements OverlayItem
{

    final MenuOverlay overlay;

    OverlayLayoutProvider(MenuOverlay menuoverlay)
    {
        overlay = menuoverlay;
    }

    @Override
    public final View createView(Context context)
    {
        return new OverlayBackground(overlay, context);
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams()
    {
        // The height is the toolbar height, so the area exactly covers the toolbar's height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ResourceUtil.dpToPx(60F), (int)ResourceUtil.getDimension(R.dimen.toolbar_height));
        // The area sits over the bottom toolbar.
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Orientation value 1 gives an 80 dp left margin and any other value 160 dp.
        if (1 == SystemUtil.getOrientation())
            params.leftMargin = ResourceUtil.dpToPx(80F);
        else
            params.leftMargin = ResourceUtil.dpToPx(160F);
        return params;
    }
}
