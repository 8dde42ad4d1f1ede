/*
 * Holds one tip's icon asset name, its title, and the search type its click switches to.
 */
package com.uc.infoflow.yunos.business.search;

public final class SearchTip {
    public String iconName;
    final /* synthetic */ BaseSearchWindow owner;
    public int targetType;
    public String title;

    protected SearchTip(BaseSearchWindow baseSearchWindow) {
        this.owner = baseSearchWindow;
    }
}
