/*
 * Binds a TextWithLinkItemData to a TitleImageItem row: createView builds the row, getItemClass
 * names the data type served, and bindView copies the text, sets padding from the item's priority
 * and score, then loads the image.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.TextWithLinkItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.TitleImageItem;

final class CardAdapter extends ItemViewBuilder {
    final Context context;

    CardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void bindView(Object obj, View view) {
        TextWithLinkItemData data = (TextWithLinkItemData) obj;
        TitleImageItem item = (TitleImageItem) view;
        item.setTitle(data.mText);
        item.setVerticalPadding(data.priority, data.score);
        // Unlike the header, image and subtitle builders, the width comes from the view's own
        // getImageWidth rather than the shared listImageWidth.
        ListAdapterFactory.display(data.imageUri, item.imageView, item.getImageWidth());
    }

    @Override
    public final View createView() {
        return new TitleImageItem(context);
    }

    @Override
    public final Class getItemClass() {
        return TextWithLinkItemData.class;
    }
}
