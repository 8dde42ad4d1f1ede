/*
 * Shows an ImageTextItemData as an ImageTitleCard: createView builds the card, getItemClass names
 * the data type, and bindView starts the cover image load before setting the title.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.ImageTextItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.ImageTitleCard;

final class HeaderAdapter extends ItemViewBuilder {
    final Context context;

    HeaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void bindView(Object obj, View view) {
        ImageTextItemData data = (ImageTextItemData) obj;
        ImageTitleCard item = (ImageTitleCard) view;
        // The static listImageWidth is the same width the image and subtitle builders pass.
        ListAdapterFactory.display(data.imageUri, item.getCoverImage(), ListAdapterFactory.listImageWidth);
        item.setTitle(data.title);
    }

    @Override
    public final View createView() {
        return new ImageTitleCard(context);
    }

    @Override
    public final Class getItemClass() {
        return ImageTextItemData.class;
    }
}
