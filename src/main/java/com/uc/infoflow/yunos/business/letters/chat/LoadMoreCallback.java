/*
 * Hook that LoadMoreTask calls when LoadMoreListView asks for more content.
 */
package com.uc.infoflow.yunos.business.letters.chat;

public interface LoadMoreCallback {
    public abstract void onLoadMore();
}
