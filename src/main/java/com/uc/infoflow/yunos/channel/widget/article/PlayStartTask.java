/*
 * Runnable posted by ChannelAdapter.postStateChange that starts playback on the selected card. It
 * finds the card's VideoOverlay through the article id saved as its tag. If that entry is an
 * ArticleItem not already playing, it hands the item to VideoPlayerManager together with its
 * cached page index.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;

import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.infoflow.yunos.business.media.CacheHolder;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;

final class PlayStartTask implements Runnable {
    final ChannelAdapter adapter;
    final int position;

    PlayStartTask(ChannelAdapter channelAdapter, int i) {
        this.adapter = channelAdapter;
        this.position = i;
    }

    @Override
    public final void run() {
        // Selection and tags are read when the task runs, not when it was posted; if no
        // VideoOverlay matches, nothing happens.
        View findViewWithTag = this.adapter.listView.findViewWithTag(this.adapter.getSavedItemId(this.adapter.state.selectedPosition));
        if (findViewWithTag instanceof VideoOverlay) {
            VideoOverlay videoOverlay = (VideoOverlay) findViewWithTag;
            Object item = this.adapter.getItem(this.adapter.state.selectedPosition);
            if ((item instanceof ArticleItem) && !videoOverlay.isPlaying()) {
                ArticleItem articleItem = (ArticleItem) item;
                // The current id is cleared and the overlay, playingId and current article are all
                // set before startVideoPage is called.
                VideoPlayerManager.getInstance().setCurrentVideoId("");
                this.adapter.state.playingId = articleItem.getId();
                VideoPlayerManager.getInstance().setPlayerViewCallback(videoOverlay);
                VideoPlayerManager.getInstance().currentArticle = articleItem;
                VideoPlayerManager manager = VideoPlayerManager.getInstance();
                int i = this.position;
                // The page index is the one savePlayPosition stored for this id, which playNext
                // resets to 0.
                manager.startVideoPage(articleItem, i, CacheHolder.pageIndexCache.getPageIndex(articleItem.getId()), 7);
            }
        }
    }
}
