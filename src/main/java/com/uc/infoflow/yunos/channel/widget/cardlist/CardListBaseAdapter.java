package com.uc.infoflow.yunos.channel.widget.cardlist;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base for CardListView's adapters. Each must handle setItems and setLoading, even if only by
 * ignoring them.
 */
abstract class CardListBaseAdapter
        extends BaseAdapter {
    final CardListView cardView;

    private CardListBaseAdapter(CardListView paramCardListView) {
        this.cardView = paramCardListView;
    }

    CardListBaseAdapter(CardListView paramCardListView, byte paramByte) {
        this(paramCardListView);
    }

    public abstract void setItems(List paramList);

    public abstract void setLoading(boolean paramBoolean);
}
