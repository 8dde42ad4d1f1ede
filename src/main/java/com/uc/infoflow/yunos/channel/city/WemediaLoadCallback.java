package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.article.ArticleListListener;

import java.util.List;

/**
 * The articles of a we-media account have loaded: every list shown is drawn again with them.
 */
final class WemediaLoadCallback implements ArticleListListener {
    final InfoFlowController owner;

    WemediaLoadCallback(InfoFlowController infoFlowController) {
        this.owner = infoFlowController;
    }

    @Override
    public final void onArticlesLoaded(List articles) {
        this.owner.notifyAllDataChanged();
    }

    @Override
    public final void onLoadFailed() {
    }
}
