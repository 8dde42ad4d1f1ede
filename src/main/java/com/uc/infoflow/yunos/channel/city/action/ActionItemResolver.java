package com.uc.infoflow.yunos.channel.city.action;

import android.text.TextUtils;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons a reader can give for not wanting an item, beyond "not interested": for an article,
 * its author.
 */
public final class ActionItemResolver {
    private ActionItemResolver() {
    }

    public static List resolve(ArticleBase item) {
        List actions = new ArrayList();
        if (item instanceof ArticleItem) {
            String author = ((ArticleItem) item).getInfo().authorName;
            if (!TextUtils.isEmpty(author)) {
                actions.add(author);
            }
        }
        return actions;
    }
}
