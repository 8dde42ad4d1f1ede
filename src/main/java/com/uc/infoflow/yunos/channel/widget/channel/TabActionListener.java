/*
 * Reacts to the pull-to-refresh control of the owning container. onRefresh runs only when the
 * owner has an eventHandler and its loadingListView is attached to a parent; it updates a
 * per-channel pull counter in VideoConfig, then sends action 23 with the pull flag, channel id and
 * index, and marks the owner for refresh. onDismiss sends action 315 when a handler exists and
 * always calls updateFixedView.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import com.uc.base.util.temp.StatsRecorder;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.city.VideoConfig;
import com.uc.infoflow.yunos.channel.widget.pull.refresh.RefreshListener;

final class TabActionListener implements RefreshListener {
    TabActionListener(ChannelContainer channelContainer) {
        owner = channelContainer;
    }

    private final ChannelContainer owner;

    @Override
    public void onRefresh() {
    	// 栏目下拉刷新
        if ((owner.eventHandler != null) && (owner.loadingListView != null) && (owner.loadingListView.getParent() != null)) {
        	
            VideoConfig videoConfig = VideoConfig.getInstance();
            long channelId = owner.getCategoryId();
            // pageTitles maps a channel id to its stored pull count; a missing entry counts as 0,
            // and only channels 100 and 923258246 can store a new value.
            Long storedCount = (Long)videoConfig.pageTitles.get(channelId);
            long refreshCount = 0L;
            
            if (storedCount != null){
            	refreshCount = storedCount.longValue();
            }
            
            long nextCount = 1L + refreshCount;
            boolean shouldStore = false;
            if (channelId == 100L){
                if ((!videoConfig.disabledByFlag) && (!videoConfig.hasPageType())){
                    // -1 means not read yet, so the value is read from StatsRecorder once and then
                    // kept.
                    if (videoConfig.lastPageType == -1){
                    	videoConfig.lastPageType = StatsRecorder.readCount("");
                    }
                    if(videoConfig.lastPageType < 2){
                        // Example: stored counts 0 and 1 become 1 and 2 and are stored; at 2 the
                        // next count is 3, so either a duration above 1 resets counter and
                        // duration to 0, or firstGuidePending is set and nothing is stored,
                        // leaving 2 so each later pull lands here again.
                        if (nextCount > 2L){
                            if (videoConfig.getDuration(channelId) > 1L){
                                nextCount = 0L;
                                shouldStore = true;
                                videoConfig.pageDurations.put(channelId, 0L);
                            }else{
                                videoConfig.firstGuidePending = true;
                            }
                        }else{
                        	shouldStore = true;
                        }
                    }
                }
            }else if ((channelId == 923258246L) && (!videoConfig.hotGuideInserted) && (!videoConfig.secondDisabled)){
                if (videoConfig.selectedType == -1){
                	videoConfig.selectedType = StatsRecorder.readCount("");
                }
                // Same counting as channel 100, but with a threshold of 3, this channel's own
                // guard flags, and hotGuidePending set in place of firstGuidePending.
                if (videoConfig.selectedType < 3){
                    if (nextCount > 2L){
                    	if (videoConfig.getDuration(channelId) > 1L){
                    		nextCount = 0L;
                            shouldStore = true;
                            videoConfig.pageDurations.put(channelId, 0L);
                        }else{
                        	videoConfig.hotGuidePending = true;
                        }
                    }else{
                    	shouldStore = true;
                    }
                }
            }
            if (shouldStore){
            	videoConfig.pageTitles.put(channelId, nextCount);
            }
            
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.IS_PULL_REFRESH, true);
            bundle.put(EventKeys.CHANNEL_ID, owner.loadingListView.channelId);
            bundle.put(EventKeys.CHANNEL_INDEX, owner.loadingListView.channelIndex);
            owner.handleEvent(23, bundle, null);
            bundle.recycle();
            owner.loadingListView.doNothing();
            owner.markNeedsRefresh();
        }
    }

    @Override
    public void onDismiss() {
        if (owner.eventHandler != null) {
            owner.eventHandler.handleAction(315, null, null);
        }
        owner.updateFixedView();
    }
}
