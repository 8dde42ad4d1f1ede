/*
 * Calls from the search windows and their listeners to the controller: commit, exit, link opening,
 * running a query, switching type and closing.
 */
package com.uc.infoflow.yunos.business.search;

import com.uc.framework.WindowEventListener;

public interface SearchCallback extends WindowEventListener {
    void onSearchCommit(String query, String categoryId);

    void closeSearch(boolean showAnim);

    void onSearchExit(String query, String categoryId);

    void openUrl(String url);

    void search(String query, String categoryId);

    void switchSearchType(int type);
}
