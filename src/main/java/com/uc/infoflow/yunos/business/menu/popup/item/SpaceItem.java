/*
 * Empty row whose height is forced to mHeight, 6dp by default, whatever the parent asks for.
 */
package com.uc.infoflow.yunos.business.menu.popup.item;

import android.content.Context;

import com.uc.base.util.temp.DensityUtil;

public final class SpaceItem extends BaseItem {
    public int mHeight = ((int) DensityUtil.dpToPx(this.mContext, 6.0f));

    public SpaceItem(Context context) {
        super(context);
    }

    /**
     * Width takes the spec's size as given, which can be 0 under an UNSPECIFIED spec; a change to
     * mHeight shows at the next measure.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), this.mHeight);
    }
}
