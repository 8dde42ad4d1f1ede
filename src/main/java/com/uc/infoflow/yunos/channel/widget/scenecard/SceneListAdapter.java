/*
 * Feeds SceneCardView instances to the carousel from the items list. getCount reports the list's
 * size. createView builds a new card with the application context and binds it. bindView fills an
 * existing card's article, image and title, or hides the card when the position has no item.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import android.view.View;
import android.view.ViewGroup;

import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.channel.widget.scenecard.carousel.CardAdapter;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import java.util.List;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class SceneListAdapter extends CardAdapter {
    /**
     * A raw list, so every element read through getItem must be an ArticleItem or the cast there
     * throws; a null list counts as empty.
     */
    public List items;
    private ActionListener dataSource;

    public SceneListAdapter(ActionListener listener) {
        this.dataSource = listener;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Gets the data item associated with the specified position in the data set.
     * 
     * @param pos Position of the item whose data we want within the adapter's data set.
     * @return the data at the specified position
     */
    private Object getItem(int pos) {
        // Positions at or past the count give null: with three items, position 3 returns null, and
        // bindView then hides the card.
        return pos < getCount() ? (ArticleItem) this.items.get(pos) : null;
    }

    @Override
    public final View createView(int position) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        SceneCardView cardView = new SceneCardView(AppContextHolder.mContext, dataSource);
        cardView.setLayoutParams(params);

        bindView(position, cardView);
        return cardView;
    }

    @Override
    public final void bindView(int position, View view) {
        if (view == null) return;
        SceneCardView cardView = (SceneCardView)view;
        if (getItem(position) != null) {
            ArticleItem item = (ArticleItem)getItem(position);
            if (item instanceof ArticleItem) {
                cardView.item = item;
                ArticleItem articleItem = (ArticleItem) item;
                if (ArticleItem.findImage(articleItem.getImages()) != null) {
                    cardView.imageView.loadUrlDefault(ArticleItem.findImage(articleItem.getImages()).url);
                } else {
                    cardView.imageView.loadUrlDefault(null);
                }

                cardView.titleView.setText(articleItem.getContent().title);
            }
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's size in the carousel layout.
            view.setVisibility(View.INVISIBLE);
        }
    }
}
