/*
 * Row builder for TitleLinkItemData that shows a TitleBodyCard. Each bind sets the card's title
 * from the item's title and its body from the item's summary.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.menu.popup.item.TitleBodyCard;
import com.uc.infoflow.yunos.business.feed.items.TitleLinkItemData;

final class TwoLineAdapter extends ItemViewBuilder {
    final Context context;

    TwoLineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return new TitleBodyCard(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
        // Both casts assume that the list pairs this builder with TitleLinkItemData and reuses
        // only views made by createView.
        TitleLinkItemData fdata = (TitleLinkItemData) data;
        TitleBodyCard view = (TitleBodyCard) convertView;
        view.titleView.setText(fdata.title);
        view.bodyView.setText(fdata.summary);
    }

    @Override
    public Class getItemClass() {
        return TitleLinkItemData.class;
    }
}
