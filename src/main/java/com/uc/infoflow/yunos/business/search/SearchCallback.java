package com.uc.infoflow.yunos.business.search;

import com.uc.framework.WindowEventListener;

/**
 * Hooks from windows to the controller. The two-string methods take a query, then a category id.
 */
public interface SearchCallback extends WindowEventListener {
    void onSearchCommit(String str, String str2);

    void closeSearch(boolean showAnim);

    void onSearchExit(String str, String str2);

    void openUrl(String str);

    void search(String str, String str2);

    void switchSearchType(int i);
}
