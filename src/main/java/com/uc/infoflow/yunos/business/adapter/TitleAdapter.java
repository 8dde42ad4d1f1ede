/*
 * Row builder for ArticleItem data that shows a TitleView. On each bind it sets the view's title
 * text to the item's article title.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.channel.view.item.ArticleItem;
import com.uc.infoflow.yunos.business.wemedia.rank.TitleView;

final class TitleAdapter extends ItemViewBuilder {
    final Context context;

    TitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return new TitleView(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
        // item.article must be non-null, or reading its title throws.
        ArticleItem item = (ArticleItem) data;
        TitleView rankTitleView = (TitleView) convertView;
        rankTitleView.titleText.setText(item.article.title);
    }

    @Override
    public Class getItemClass() {
        return ArticleItem.class;
    }
}
