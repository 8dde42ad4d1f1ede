/*
 * Row builder for ToggleItem data, shown as a HotArticlesHeader. Each bind shows the header's
 * hotArticlesText when the item is checked and removes it from the layout otherwise.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.channel.view.item.ToggleItem;
import com.uc.infoflow.yunos.business.wemedia.rank.HotArticlesHeader;

final class UnreadBadgeAdapter extends ItemViewBuilder {
    final Context context;

    UnreadBadgeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return new HotArticlesHeader(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
        ToggleItem item = (ToggleItem) data;
        HotArticlesHeader view = (HotArticlesHeader) convertView;
        // GONE rather than INVISIBLE, so an unchecked row takes no space for the text. Both
        // branches set visibility because the view may be reused.
        if (item.checked) {
            view.hotArticlesText.setVisibility(View.VISIBLE);
        } else {
            view.hotArticlesText.setVisibility(View.GONE);
        }
    }

    @Override
    public Class getItemClass() {
        return ToggleItem.class;
    }
}
