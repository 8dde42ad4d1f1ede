/*
 * Hands the list view's own items reference to the list builder, so the adapters, the click
 * listener and the enabled checker all index one list.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.base.util.view.DataSource;

import java.util.List;

final class SubscribeListDataSource implements DataSource {
    final SubscribeListView subscribeListView;

    SubscribeListDataSource(SubscribeListView subscribeListView) {
        this.subscribeListView = subscribeListView;
    }

    @Override
    public final List getDataList() {
        return this.subscribeListView.items;
    }
}
