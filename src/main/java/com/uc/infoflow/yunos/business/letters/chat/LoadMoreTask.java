package com.uc.infoflow.yunos.business.letters.chat;

final class LoadMoreTask implements Runnable {
    final LoadMoreListView owner;

    LoadMoreTask(LoadMoreListView loadmorelistview) {
        owner = loadmorelistview;
    }

    @Override
    public final void run() {
        owner.loadMoreCallback.onLoadMore();
    }
}
