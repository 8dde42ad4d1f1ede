/*
 * Fills an ImageTitleSubtitleCard from TitleImageSubtitleData: bindView sets the title through the
 * card, writes the subtitle straight into its subtitleView, and starts the cover image load at the
 * shared list width. createView and getItemClass tie this view type to that data class.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.TitleImageSubtitleData;
import com.uc.infoflow.yunos.business.menu.popup.item.ImageTitleSubtitleCard;

final class SubtitleAdapter extends ItemViewBuilder {
    final Context context;

    SubtitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void bindView(Object obj, View view) {
        TitleImageSubtitleData data = (TitleImageSubtitleData) obj;
        ImageTitleSubtitleCard item = (ImageTitleSubtitleCard) view;
        item.setTitle(data.title);
        item.subtitleView.setText(data.subtitle);
        ListAdapterFactory.display(data.imageUri, item.getCoverImage(), ListAdapterFactory.listImageWidth);
    }

    @Override
    public final View createView() {
        return new ImageTitleSubtitleCard(context);
    }

    @Override
    public final Class getItemClass() {
        return TitleImageSubtitleData.class;
    }
}
