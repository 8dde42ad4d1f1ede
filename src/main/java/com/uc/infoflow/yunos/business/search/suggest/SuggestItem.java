package com.uc.infoflow.yunos.business.search.suggest;

/**
 * One row of the suggestion list: the search it offers and its position.
 */
public final class SuggestItem {
    public final String query;
    public final int position;

    SuggestItem(String query, int position) {
        this.query = query;
        this.position = position;
    }
}
