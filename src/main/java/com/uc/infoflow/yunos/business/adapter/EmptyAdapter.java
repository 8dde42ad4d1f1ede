package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.menu.popup.item.DividerItem;
import com.uc.infoflow.yunos.business.feed.items.EmptyItemData;

/**
 * EmptyItemData rows become a DividerItem. Nothing is bound, so all such rows look alike.
 */
final class EmptyAdapter extends ItemViewBuilder {
    final Context context;

    EmptyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return new DividerItem(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
        // nothing to do!!!
    }

    @Override
    public Class getItemClass() {
        return EmptyItemData.class;
    }
}
