/*
 * Row builder that answers for LoadingItem data with a HotTipsBar. bindView does nothing, so the
 * bar shows only what it sets up on construction.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.channel.view.item.LoadingItem;
import com.uc.infoflow.yunos.business.wemedia.rank.HotTipsBar;

final class SpaceAdapter extends ItemViewBuilder {
    final Context context;

    SpaceAdapter(Context _ctx) {
        this.context = _ctx;
    }

    @Override
    public View createView() {
        return new HotTipsBar(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
    }

    @Override
    public Class getItemClass() {
        return LoadingItem.class;
    }
}
