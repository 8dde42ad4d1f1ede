/*
 * Renders TextLinkItemData as an ImageMessageItem; bindView passes only imageUri, at the shared
 * listImageWidth, to ListAdapterFactory.display, so no other field of the data reaches the view.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.TextLinkItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.ImageMessageItem;

final class ImageAdapter extends ItemViewBuilder {
    final Context context;

    ImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void bindView(Object obj, View view) {
        TextLinkItemData data = (TextLinkItemData) obj;
        ImageMessageItem item = (ImageMessageItem) view;
        ListAdapterFactory.display(data.imageUri, item.imageView, ListAdapterFactory.listImageWidth);
    }

    @Override
    public final View createView() {
        return new ImageMessageItem(context);
    }

    @Override
    public final Class getItemClass() {
        return TextLinkItemData.class;
    }
}
