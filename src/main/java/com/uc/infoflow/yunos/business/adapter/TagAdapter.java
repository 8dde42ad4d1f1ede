/*
 * Binds IndexedItemData to a LineItem, passing the item's position to setRightMargin so each row's
 * margin follows its position.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.IndexedItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.LineItem;

final class TagAdapter extends ItemViewBuilder {
    final Context context;

    TagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void bindView(Object obj, View view) {
        // Only position is read; any other data type throws ClassCastException here.
        IndexedItemData data = (IndexedItemData) obj;
        ((LineItem) view).setRightMargin(data.position);
    }

    @Override
    public final View createView() {
        return new LineItem(context);
    }

    @Override
    public final Class getItemClass() {
        return IndexedItemData.class;
    }
}
