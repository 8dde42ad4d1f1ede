/*
 * Turns a click into a share request. onClick packs the source type, source id, share channel and
 * share type given at construction into a pooled EventBundle and hands it to the host list view as
 * action 105. It then recycles the bundle and reports a "share" card-function statistic with the
 * host article's id and channel id.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;

/***
 * 点击分享的监听类
 */

final class ShareClickListener implements View.OnClickListener {
    /***
     * 包含ShareClickListener的主体类SubscribeListView
     */
    final SubscribeListView host;
    
    /***
     * 分享的数据类型
     */
    final String sourceType;
    
    /***
     * 分享的数据Id
     */
    final String sourceId;
    
    /***
     * 要分享到的渠道名称
     */
    final String shareChannel;
    
    /***
     * 分享的类型
     */
    final int shareType;
    
    /***
     * 分享事件包含的信息
     * @param listView 点击的列表
     * @param sourceType 分享的数据类型
     * @param sourceId 分享的数据ID
     * @param shareChannel 要分享到的渠道名称
     * @param shareType 分享的类型
     */
    ShareClickListener(SubscribeListView listView, String sourceType,
            String sourceId, String shareChannel, int shareType) {
        host = listView;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.shareChannel = shareChannel;
        this.shareType = shareType;
    }

    @Override
    public final void onClick(View v) {
    	EventBundle eventBundle = EventBundle.obtain();
    	eventBundle.put(EventKeys.KEY_SOURCE_TYPE, sourceType);
    	eventBundle.put(EventKeys.KEY_SOURCE_ID, sourceId);
    	eventBundle.put(EventKeys.KEY_SHARE_CHANNEL, shareChannel);
    	eventBundle.put(EventKeys.KEY_SHARE_TYPE, shareType);
    	// The result bundle is null here, so no reply from the host is read back for this action.
    	host.handleAction(105, eventBundle, null);
        eventBundle.recycle();
    	
    	HomeStatReporter.getInstance();
    	// host.article must be non-null here, or this throws after the share request has already
    	// been sent.
    	HomeStatReporter.reportCardFunction("share", host.article.getId(), host.article.getChannelId());
    }
    
}
