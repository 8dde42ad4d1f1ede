/*
 * Row builder for TextItemData. Each row is an ImageTextCard whose body text is set from the
 * item's mText on every bind, replacing any text left by an earlier item.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.TextItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.ImageTextCard;

final class TextAdapter extends ItemViewBuilder {
    final Context context;

    TextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return new ImageTextCard(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
        // Both casts need the data to be a TextItemData and the view to come from createView;
        // anything else throws ClassCastException.
        TextItemData fdata = (TextItemData) data;
        ImageTextCard view = (ImageTextCard) convertView;
        view.bodyView.setText(fdata.mText);
    }

    @Override
    public Class getItemClass() {
        return TextItemData.class;
    }
}
