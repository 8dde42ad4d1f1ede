package com.uc.infoflow.yunos.main;

public final class TabItem {
    public String activeIcon;
    public String backgroundColorKey;
    public String homeActiveIcon;
    public String homeNormalIcon;
    public String homeText;
    public String normalIcon;
    public String subtitle = "";
    public String text;
    public int type = 0;

    /**
     * Leaves the home icons and text null. BottomBar reads these from the first item, so that item
     * needs the full constructor.
     */
    public TabItem(int i, String str, String str2, String str3, String str4) {
        this(i, str, str2, str3, str4, null, null, null);
    }

    /**
     * Argument order differs from field order: str2 is text, str3 activeIcon, str6 homeActiveIcon,
     * str7 homeText.
     */
    public TabItem(int i, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.type = i;
        this.normalIcon = str;
        this.activeIcon = str3;
        this.backgroundColorKey = str4;
        this.homeNormalIcon = str5;
        this.text = str2;
        this.homeText = str7;
        this.homeActiveIcon = str6;
    }
}
