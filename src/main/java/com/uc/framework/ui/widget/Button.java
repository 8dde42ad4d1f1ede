/*
 * Lets a button's background be given as a theme drawable name. Setting the name loads the
 * drawable at once, and applyTheme or refreshTheme loads it again by the same name, so a theme
 * switch can restyle the button.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.base.util.temp.ResourceUtil;

/** A button whose background can be a named theme drawable, loaded again by refreshTheme. */
public class Button extends android.widget.Button {
    private String bgDrawableName;

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgDrawableName(String name) {
        bgDrawableName = name;
        refreshTheme();
    }

    public void setThemeBackground(String name) {
        setBgDrawableName(name);
    }

    public void applyTheme() {
        refreshTheme();
    }

    public void refreshTheme() {
        // Without a name set, a refresh keeps whatever background the button already has.
        if (bgDrawableName != null) {
            setBackgroundDrawable(ResourceUtil.getDrawable(bgDrawableName));
        }
    }
}
