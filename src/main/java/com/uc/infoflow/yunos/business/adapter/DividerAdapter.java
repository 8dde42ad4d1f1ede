/*
 * Pairs DividerItemData with a NoMoreItem view; bindView reads nothing from the data, so every
 * such row shows whatever NoMoreItem draws by itself.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.DividerItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.NoMoreItem;

final class DividerAdapter extends ItemViewBuilder {
    final Context context;

    DividerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void bindView(Object obj, View view) {
    }

    @Override
    public final View createView() {
        return new NoMoreItem(context);
    }

    @Override
    public final Class getItemClass() {
        return DividerItemData.class;
    }
}
