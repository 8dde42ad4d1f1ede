/*
 * Runnable posted 50 ms after requestSearchFocus. It focuses the owner's search input, which must
 * already exist, and schedules SearchInputFocusTask another 100 ms later.
 */
package com.uc.infoflow.yunos.business.search;

import com.uc.base.util.assistant.AssertHelper;

final class FocusSearchTask implements Runnable {
    final /* synthetic */ BaseSearchWindow owner;

    FocusSearchTask(BaseSearchWindow window) {
        this.owner = window;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SearchInputView searchBar = this.owner.searchBar;
        searchBar.postDelayed(new SearchInputFocusTask(searchBar), 100L);
        // A throw here is only reported, so showing the cursor and selecting all text below still
        // run.
        try {
            searchBar.editText.onWindowFocusChanged(true);
        } catch (Throwable e) {
            AssertHelper.reportThrowable();
        }
        searchBar.editText.setCursorVisible(true);
        searchBar.editText.selectAll();
    }
}
