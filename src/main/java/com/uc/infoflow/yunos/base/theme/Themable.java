package com.uc.infoflow.yunos.base.theme;

/**
 * A part that repaints itself in the current theme. Callers name the call in several ways; each
 * name hands on to the next, down to applyTheme, so a part may override whichever one it knows.
 */
public interface Themable {
    default void refreshTheme() {
        onThemeChanged();
    }

    default void onThemeChanged() {
        onThemeChange();
    }

    default void onThemeChange() {
        applyTheme();
    }

    default void applyTheme() {
    }
}
