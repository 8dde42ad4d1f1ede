/*
 * Base for the adapters that CardListView swaps in and out. It keeps the owning list view so that
 * subclasses can reach its size and its action listener, and it requires setItems and setLoading
 * so the view can drive either adapter the same way.
 */
package com.uc.infoflow.yunos.channel.widget.cardlist;

import android.widget.BaseAdapter;

import java.util.List;

abstract class CardListBaseAdapter
        extends BaseAdapter {
    final CardListView cardView;

    private CardListBaseAdapter(CardListView cardListView) {
        this.cardView = cardListView;
    }

    /**
     * The byte argument is ignored; subclasses reach the private constructor only through this
     * one.
     */
    CardListBaseAdapter(CardListView cardListView, byte paramByte) {
        this(cardListView);
    }

    public abstract void setItems(List items);

    public abstract void setLoading(boolean loading);
}
