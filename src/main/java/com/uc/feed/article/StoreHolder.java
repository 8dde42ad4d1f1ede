package com.uc.feed.article;

public final class StoreHolder {
    /**
     * The single shared store, created when this class is first initialized.
     */
    private static final ArticleStore store = new ArticleStore((byte) 0);

    public static ArticleStore getStore() {
        return store;
    }

}
