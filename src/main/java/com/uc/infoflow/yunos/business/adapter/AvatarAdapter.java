/*
 * Row builder for PlaceholderItemData items. Each row is a new HistoryDividerItem, and binding
 * does nothing, so the row looks the same whatever data it holds.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.menu.popup.item.HistoryDividerItem;
import com.uc.infoflow.yunos.business.feed.items.PlaceholderItemData;

final class AvatarAdapter extends ItemViewBuilder {
    final Context context;

    AvatarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return new HistoryDividerItem(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
        // nothing to do!!!
    }


    /**
     * Reports PlaceholderItemData as the type of data this builder's rows take.
     */
    @Override
    public Class getItemClass() {
        return PlaceholderItemData.class;
    }
}
