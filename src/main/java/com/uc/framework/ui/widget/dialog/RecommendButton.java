/*
 * A themed Button that takes its background from the given selector name and applies the theme
 * once at construction.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;

import com.uc.framework.ui.widget.Button;

public final class RecommendButton extends Button {
    public RecommendButton(Context context, String selector) {
        super(context);
        setThemeBackground(selector);
        applyTheme();
    }
}
