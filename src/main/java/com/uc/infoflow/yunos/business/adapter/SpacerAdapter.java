/*
 * Sizes a SpaceItem from ImageItemData, with bindView copying the data's height onto the view.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.ImageItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.SpaceItem;

final class SpacerAdapter extends ItemViewBuilder {
    final Context context;

    SpacerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void bindView(Object obj, View view) {
        ImageItemData data = (ImageItemData) obj;
        SpaceItem item = (SpaceItem) view;
        // A height of zero or less leaves mHeight untouched, so a view bound again keeps its last
        // positive height, e.g. 40 then 0 stays 40.
        if (data.mHeight > 0) {
            item.mHeight = data.mHeight;
        }
    }

    @Override
    public final View createView() {
        return new SpaceItem(context);
    }

    @Override
    public final Class getItemClass() {
        return ImageItemData.class;
    }
}
