/*
 * Pairs HeaderItemData with a SearchBarItem view; bindView is empty, so none of the data's fields
 * reach the view and the row looks the same for every item.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.HeaderItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.SearchBarItem;

final class SearchBarAdapter extends ItemViewBuilder {
    final Context context;

    SearchBarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void bindView(Object obj, View view) {
    }

    @Override
    public final View createView() {
        return new SearchBarItem(context);
    }

    @Override
    public final Class getItemClass() {
        return HeaderItemData.class;
    }
}
