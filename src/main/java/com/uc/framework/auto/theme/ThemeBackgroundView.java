/*
 * Paints a view's background from one of three sources, re-applied on every THEME_CHANGED event: a
 * theme color name, a drawable name looked up through ResourceUtil, or a drawable object given
 * directly. Each setter clears the sources ranked above it, so the most recent call decides what
 * updateTheme uses.
 */
package com.uc.framework.auto.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;

public class ThemeBackgroundView extends View implements EventListener {
    private String colorName;
    private String drawableName;
    private Drawable drawable;

    public ThemeBackgroundView(Context context) {
        super(context);
        updateTheme();
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
    }

    public final void setDrawableName(String drawableName) {
        colorName = null;
        this.drawableName = drawableName;
        updateTheme();
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        colorName = null;
        drawableName = null;
        this.drawable = drawable;
        updateTheme();
    }

    private void updateTheme() {
        // Sources are tried in this order: color name, then drawable name, then drawable object.
        // If none is set, the background is left as it is.
        if (StringUtils.isNotEmpty(colorName)) {
            setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor(colorName));
        } else {
            if (StringUtils.isNotEmpty(drawableName)) {
                Drawable bitmapdrawable = ResourceUtil.getDrawable(drawableName);
                // The superclass method is called directly because the override would clear
                // drawableName and call updateTheme again.
                super.setBackgroundDrawable(bitmapdrawable);
            } else if (drawable != null) {
                ResourceUtil.applyThemeFilter(drawable);
                super.setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    public final void onEvent(Event event) {
        if (EventIds.THEME_CHANGED == event.id) {
            updateTheme();
        }
    }
}
