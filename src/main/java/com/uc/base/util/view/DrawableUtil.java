/*
 * Builds theme-aware drawables: a filled rounded rectangle in a given colour, and a named resource
 * drawable recoloured with a theme colour.
 */
package com.uc.base.util.view;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

/**
 * @ClassName: com.uc.base.util.view.DrawableUtil
 */
public final class DrawableUtil {
    /**
     * 创建一个圆角矩形drawable
     * @param radius 圆角半径
     * @param color drawable背景色，也就是矩形内部填充色
     * @return
     */
    public static ShapeDrawable createRoundedDrawable(int radius, int color) {
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values.
        float[] outerRadius = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};
        // Null inset and inner radii give a solid shape with no hole.
        RoundRectShape rr = new RoundRectShape(outerRadius, null, null);
        ShapeDrawable roundedDrawable = new ShapeDrawable();
        roundedDrawable.setShape(rr);
        roundedDrawable.getPaint().setColor(color);
        return roundedDrawable;
    }
    
    public static Drawable getTintedDrawable(String drawableName, String colorName) {
        Drawable drawable = ResourceUtil.getDrawable(drawableName);
        if (drawable != null) {
            // A black multiplier zeroes the RGB of each pixel and the theme colour is then added,
            // so every pixel takes that colour while alpha is kept. A missing drawable is returned
            // as null.
            drawable.setColorFilter(new LightingColorFilter(Color.BLACK, ThemeManager.getInstance().theme.getColor(colorName)));
        }
        
        return drawable;
    }
}
