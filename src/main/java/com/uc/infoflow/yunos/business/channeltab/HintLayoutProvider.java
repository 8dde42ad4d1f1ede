/*
 * Supplies the overlay dialog's hint bubble and its placement: a SubscribeHintView in a 150 by 45
 * dp box at the bottom left, just above the toolbar.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;

final class HintLayoutProvider
    implements OverlayItem
{

    final MenuOverlay overlay;

    HintLayoutProvider(MenuOverlay menuoverlay)
    {
        overlay = menuoverlay;
    }

    @Override
    public final View createView(Context context)
    {
        return new SubscribeHintView(overlay, context);
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams()
    {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ResourceUtil.dpToPx(150F), ResourceUtil.dpToPx(45F));
        // Toolbar height plus 6 dp lifts the hint just clear of the toolbar.
        params.bottomMargin = (int)ResourceUtil.getDimension(R.dimen.toolbar_height) + ResourceUtil.dpToPx(6F);
        // Orientation value 1 gives a 34 dp margin and any other value 114 dp.
        // OverlayLayoutProvider uses 80 and 160 dp, so the hint starts 46 dp left of the tap area
        // in both cases.
        if (1 == SystemUtil.getOrientation())
            params.leftMargin = ResourceUtil.dpToPx(34F);
        else
            params.leftMargin = ResourceUtil.dpToPx(114F);
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        return params;
    }
}
