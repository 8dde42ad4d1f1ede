/*
 * Row builder for FooterItemData that shows a LoadMoreItem. Binding leaves the view unchanged, so
 * any state the row shows comes from the view itself.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.menu.popup.item.LoadMoreItem;
import com.uc.infoflow.yunos.business.feed.items.FooterItemData;

final class LoadingAdapter extends ItemViewBuilder {
    final Context context;

    LoadingAdapter(Context _ctx) {
        this.context = _ctx;
    }

    @Override
    public View createView() {
        return new LoadMoreItem(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
        //do nothing
    }


    @Override
    public Class getItemClass() {
        return FooterItemData.class;
    }
}
