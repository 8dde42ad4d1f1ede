package com.uc.feed.sdk.core.model.article;

import java.util.ArrayList;
import java.util.List;

/**
 * One row showing several articles; getItems gives their ids.
 */
public class MultiArticleItem extends ArticleBase {
    private final List items = new ArrayList();

    public final List getItems() {
        return items;
    }
}
