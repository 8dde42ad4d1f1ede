/*
 * Click handler for a card's share control. It captures the title, url, summary and source type at
 * construction, sends them to the owning card as action 105 in a pooled EventBundle and recycles
 * the bundle, then reports a share statistic.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;

final class ShareClickListener2 implements View.OnClickListener {
    final int sourceType;
    final String summary;
    final String title;
    final String url;
    final VideoCardView2 owner;

    ShareClickListener2(VideoCardView2 videoCardView, String paramString1, String paramString2, String paramString3, int paramInt) {
        this.owner = videoCardView;
        this.title = paramString1;
        this.url = paramString2;
        this.summary = paramString3;
        this.sourceType = paramInt;
    }

    @Override
    public final void onClick(View paramView) {
        EventBundle params = EventBundle.obtain();
        params.put(EventKeys.TITLE, this.title);
        params.put(EventKeys.URL, this.url);
        params.put(EventKeys.SUMMARY, this.summary);
        params.put(EventKeys.SOURCE_TYPE, this.sourceType);
        this.owner.handleAction(105, params, null);
        params.recycle();
        // A null view is accepted here and falls through to the card-function report; a view id of
        // 1001 selects the player-end report for the current player channel.
        if (paramView != null && paramView.getId() == 1001) {
            HomeStatReporter.getInstance();
            HomeStatReporter.reportPlayerEndOp(VideoPlayerManager.getInstance().channelId, "share");
        } else {
            HomeStatReporter.getInstance();
            HomeStatReporter.reportCardFunction("share", this.owner.videoId, this.owner.lastPosition);
        }
    }
}
