/*
 * A solid color drawable whose color comes from a named theme color through ThemeColorResolver,
 * set once at construction and again on each THEME_CHANGED event.
 */
package com.uc.framework.auto.theme;

import android.graphics.drawable.ColorDrawable;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;

public final class ThemeColorDrawable extends ColorDrawable implements EventListener {
    private final ThemeColorResolver colorResolver;

    public ThemeColorDrawable(String colorName) {
        colorResolver = new ThemeColorResolver(colorName);
        updateTheme();
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
    }

    @Override
    public final void onEvent(Event event) {
        if (EventIds.THEME_CHANGED == event.id) {
            updateTheme();
        }
    }

    private void updateTheme() {
        // The resolver returns its cached color unless the current theme's name has changed since
        // its last lookup.
        this.setColor(colorResolver.getColor());
    }
}
