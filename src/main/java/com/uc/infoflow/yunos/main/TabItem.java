/*
 * Plain holder for one bottom-bar tab: its type, normal and active icon names, label, background
 * color key, plus a home set of icons and label used only for the first button.
 */
package com.uc.infoflow.yunos.main;

public final class TabItem {
    public String activeIcon;
    public String backgroundColorKey;
    public String homeActiveIcon;
    public String homeNormalIcon;
    public String homeText;
    public String normalIcon;
    /**
     * Neither constructor sets it, so it stays empty unless assigned directly.
     */
    public String subtitle = "";
    public String text;
    public int type = 0;

    public TabItem(int type, String normalIcon, String text, String activeIcon, String backgroundColorKey) {
        // Leaves the three home fields null.
        this(type, normalIcon, text, activeIcon, backgroundColorKey, null, null, null);
    }

    /**
     * Argument order differs from field order.
     */
    public TabItem(int type, String normalIcon, String text, String activeIcon, String backgroundColorKey, String homeNormalIcon, String homeActiveIcon, String homeText) {
        this.type = type;
        this.normalIcon = normalIcon;
        this.activeIcon = activeIcon;
        this.backgroundColorKey = backgroundColorKey;
        this.homeNormalIcon = homeNormalIcon;
        this.text = text;
        this.homeText = homeText;
        this.homeActiveIcon = homeActiveIcon;
    }
}
