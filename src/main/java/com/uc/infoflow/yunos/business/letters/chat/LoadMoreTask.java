/*
 * Runnable that LoadMoreListView posts 350 ms after a touch to call the list's loadMoreCallback.
 */
package com.uc.infoflow.yunos.business.letters.chat;

final class LoadMoreTask implements Runnable {
    final LoadMoreListView owner;

    LoadMoreTask(LoadMoreListView listView) {
        owner = listView;
    }

    @Override
    public final void run() {
        owner.loadMoreCallback.onLoadMore();
    }
}
