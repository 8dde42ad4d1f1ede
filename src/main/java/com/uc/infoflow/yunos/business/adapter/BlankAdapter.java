/*
 * Row builder that shows a SearchBarItem for HeaderItemData. bindView is empty, so the row's
 * content comes only from the view's own construction.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.HeaderItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.SearchBarItem;

final class BlankAdapter extends ItemViewBuilder {
    final Context context;

    BlankAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new view; nothing is cached here.
     */
    @Override
    public View createView() {
        return new SearchBarItem(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
    }

    @Override
    public Class getItemClass() {
        return HeaderItemData.class;
    }
}
