/*
 * Keeps a text view's text color bound to a named color of the current theme. setColorName stores
 * the name and applies it at once, and the THEME_CHANGED registration made at construction
 * re-applies it whenever the theme changes. While no name is set, updateTheme leaves the text
 * color untouched.
 */
package com.uc.framework.auto.theme;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.base.util.text.StringUtils;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;

public class ATTextView extends TextView implements EventListener {
    private String colorName;

    public ATTextView(Context context) {
        this(context, null, 0);
    }

    public ATTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ATTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        updateTheme();
        // Registration comes after the first updateTheme. At that point colorName is still null,
        // so in this class that first call changes nothing.
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
    }

    public final void setColorName(String colorName) {
        this.colorName = colorName;
        updateTheme();
    }

    public void updateTheme() {
        if (StringUtils.isNotEmpty(colorName)) {
            setTextColor(ThemeManager.getInstance().currentTheme.getColor(colorName));
        }
    }

    @Override
    public final void onEvent(Event event) {
        super.onEvent(event);
        if (EventIds.THEME_CHANGED == event.id) {
            updateTheme();
        }
    }
}
