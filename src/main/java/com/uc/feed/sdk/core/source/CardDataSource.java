package com.uc.feed.sdk.core.source;

import com.uc.feed.article.ArticleManager;
import com.uc.feed.article.ListState;
import com.uc.sdk.feed.core.data.DataStore;

/**
 * The channel a card list shows. Released, the channel keeps only its first rows; destroyed,
 * it shows none.
 */
public final class CardDataSource {
    /** Rows a released channel keeps. */
    public static final int KEPT_ROWS = 20;
    public long id;
    public long channelId;

    public CardDataSource(long id) {
        setId(id);
    }

    /**
     * released: the channel's rows are trimmed at once.
     */
    public CardDataSource(long id, boolean released) {
        this(id);
        if (released) {
            release();
        }
    }

    public final void setId(long id) {
        this.id = id;
        this.channelId = id;
    }

    public final void release() {
        final long channel = id;
        DataStore.getInstance().run(new Runnable() {
            @Override
            public void run() {
                ListState state = ArticleManager.getInstance().getListState(channel);
                while (state.items.size() > KEPT_ROWS) {
                    Object item = state.items.remove(state.items.size() - 1);
                    state.idIndex.values().remove(item);
                }
            }
        });
    }

    public final void destroy() {
        release();
        setId(-1L);
    }
}
