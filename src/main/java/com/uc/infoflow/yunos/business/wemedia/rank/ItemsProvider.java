/*
 * Hands the list builder the owner's items field itself rather than a copy, so edits to that list
 * show after WeMediaRankList.refresh.
 */
package com.uc.infoflow.yunos.business.wemedia.rank;

import com.uc.base.util.view.DataSource;

import java.util.List;

final class ItemsProvider implements DataSource {
    final WeMediaRankList owner;

    ItemsProvider(WeMediaRankList weMediaRankList) {
        this.owner = weMediaRankList;
    }

    @Override
    public final List getDataList() {
        return this.owner.items;
    }
}
