package com.uc.base.util.view;

import android.graphics.drawable.Drawable;

/**
 * @ClassName: com.uc.base.util.view.RingDrawableFactory
 *
 */


public final class RingDrawableFactory {
    /**
     * Returns a RingDrawable built from the following arguments.
     * 
     * @param lineWidth
     *        Real width of the ring.
     * @param radius
     *        Real radius of the ring.
     * @param color
     *        Color of the ring.
     * @return
     *        A color drawable as ring.
     */
    public static Drawable createRingDrawable(int lineWidth, int radius, int color) {
        // The outer edge lands on radius. Example: lineWidth 4 and radius 20 give inner radius 16,
        // thickness 4 and bounds of 40×40.
        RingDrawable result = new RingDrawable((radius - lineWidth), lineWidth);
        result.setColor(color);
        result.setBounds(0, 0, radius*2, radius*2);

        return result;
    }

}
