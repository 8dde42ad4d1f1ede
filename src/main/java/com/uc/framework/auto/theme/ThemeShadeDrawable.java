/*
 * A shape drawable tinted from a named theme color, optionally darkened by a LightingColorFilter
 * derived from dimAmount, and refreshed on each THEME_CHANGED event. Instances come only from
 * create, which sets the color name before the first updateTheme. A negative dimAmount, as set
 * there, means no filter is applied.
 */
package com.uc.framework.auto.theme;

import android.graphics.Color;
import android.graphics.LightingColorFilter;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ColorShapeDrawable;

public final class ThemeShadeDrawable extends ColorShapeDrawable implements EventListener {
    private String colorName;
    private float dimAmount;

    private ThemeShadeDrawable() {
        dimAmount = -1;
        // Registration happens before colorName is set; create fills it in and then applies the
        // theme.
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
    }

    public static ThemeShadeDrawable create(String colorName) {
        ThemeShadeDrawable shade = new ThemeShadeDrawable();
        shade.colorName = colorName;
        shade.dimAmount = -1;
        shade.updateTheme();
        return shade;
    }

    private void updateTheme() {
        if (StringUtils.isNotEmpty(colorName)) {
            this.setColor(ThemeManager.getInstance().currentTheme.getColor(colorName));
        }
        // Example: a dimAmount of 0.25 gives brightness 0.75 and gray 191, which drops to 55 when
        // displayMode is 1. A dimAmount above 1 makes brightness negative, which is clamped so
        // gray becomes 0.
        if (Float.compare(dimAmount, 0) >= 0) {
            float brightness = 1.0F - dimAmount;
            int gray = (int) ((!(brightness < 0.0F) ? brightness : 0.0F) * 255.0F);
            if (1 == ThemeManager.getInstance().currentTheme.displayMode) {
                gray -= 136;
                if (gray < 0)
                    gray = 0;
            }
            int color = Color.argb(255, gray, gray, gray);
            // The filter multiplies each channel by gray/255 and adds nothing, which darkens all
            // channels evenly.
            this.setColorFilter(new LightingColorFilter(color, 0));
        }
    }

    @Override
    public final void onEvent(Event event) {
        if (EventIds.THEME_CHANGED == event.id) {
            updateTheme();
        }
    }
}
