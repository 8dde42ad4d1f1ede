/*
 * Row builder that shows a DividerView for MoreItem data. bindView is empty, so every such row is
 * the divider exactly as it was constructed.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.channel.view.item.MoreItem;
import com.uc.infoflow.yunos.business.wemedia.rank.DividerView;

final class SeparatorAdapter extends ItemViewBuilder {
    final Context context;

    SeparatorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return new DividerView(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
    }

    @Override
    public Class getItemClass() {
        return MoreItem.class;
    }
}
