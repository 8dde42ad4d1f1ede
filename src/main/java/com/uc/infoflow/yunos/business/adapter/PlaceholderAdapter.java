/*
 * Row builder that pairs LoadingItemData with a BottomSpaceItem. Binding does nothing, so the row
 * is the view as built; ListAdapterFactory hands this builder out from two create methods.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.LoadingItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.BottomSpaceItem;

final class PlaceholderAdapter extends ItemViewBuilder {
    final Context context;

    PlaceholderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return new BottomSpaceItem(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
        //nothing to do
    }

    @Override
    public Class getItemClass() {
        return LoadingItemData.class;
    }
}
