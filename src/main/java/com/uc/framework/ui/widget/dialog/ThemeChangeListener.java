package com.uc.framework.ui.widget.dialog;

/** Re-reads its colours and pictures from the theme. */
public interface ThemeChangeListener {
    void onThemeChanged();
}
