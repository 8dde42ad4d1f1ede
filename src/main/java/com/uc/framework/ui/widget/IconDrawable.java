/*
 * Draws a wrapped drawable at a fixed iconWidth by iconHeight inside this drawable's bounds,
 * offset by leftPadding and centred vertically. Its intrinsic width adds both side paddings to the
 * icon width, and its intrinsic height is the larger of height and iconHeight. Alpha and colour
 * filter pass through to the wrapped icon and are dropped while no icon is set.
 */
package com.uc.framework.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** An icon of iconWidth x iconHeight centred in a box of its own paddings and height. */
public class IconDrawable extends Drawable {
    public int leftPadding;
    public int rightPadding;
    public int height;
    public int iconWidth;
    public int iconHeight;
    private Drawable icon;

    public void setIcon(Drawable icon) {
        this.icon = icon;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return leftPadding + iconWidth + rightPadding;
    }

    @Override
    public int getIntrinsicHeight() {
        // rightPadding only widens the intrinsic size, because draw places the icon from the left
        // edge.
        return Math.max(height, iconHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon != null) {
            android.graphics.Rect b = getBounds();
            int left = b.left + leftPadding;
            // E.g. bounds 40 tall and an icon 24 tall give an offset of 8; a taller icon gives a
            // negative offset and spills above the bounds.
            int top = b.top + (b.height() - iconHeight) / 2;
            icon.setBounds(left, top, left + iconWidth, top + iconHeight);
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Reports translucent whatever the wrapped icon's own opacity is.
        return PixelFormat.TRANSLUCENT;
    }
}
