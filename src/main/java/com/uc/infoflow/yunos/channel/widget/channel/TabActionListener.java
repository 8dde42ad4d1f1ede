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
        	
            VideoConfig localVideoConfig = VideoConfig.getInstance();
            long l = owner.getCategoryId();
            Long localLong = (Long)localVideoConfig.pageTitles.get(l);
            long l2 = 0L;
            
            if (localLong != null){
            	l2 = localLong.longValue();
            }
            
            long l1 = 1L + l2;
            boolean bool = false;
            if (l == 100L){
                if ((!localVideoConfig.disabledByFlag) && (!localVideoConfig.hasPageType())){
                    if (localVideoConfig.lastPageType == -1){
                    	localVideoConfig.lastPageType = StatsRecorder.readCount("");
                    }
                    if(localVideoConfig.lastPageType < 2){
                        if (l1 > 2L){
                            if (localVideoConfig.getDuration(l) > 1L){
                                l1 = 0L;
                                bool = true;
                                localVideoConfig.pageDurations.put(l, 0L);
                            }else{
                                localVideoConfig.firstGuidePending = true;
                            }
                        }else{
                        	bool = true;
                        }
                    }
                }
            }else if ((l == 923258246L) && (!localVideoConfig.hotGuideInserted) && (!localVideoConfig.secondDisabled)){
                if (localVideoConfig.selectedType == -1){
                	localVideoConfig.selectedType = StatsRecorder.readCount("");
                }
                if (localVideoConfig.selectedType < 3){
                    if (l1 > 2L){
                    	if (localVideoConfig.getDuration(l) > 1L){
                    		l1 = 0L;
                            bool = true;
                            localVideoConfig.pageDurations.put(l, 0L);
                        }else{
                        	localVideoConfig.hotGuidePending = true;
                        }
                    }else{
                    	bool = true;
                    }
                }
            }
            if (bool){
            	localVideoConfig.pageTitles.put(l, l1);
            }
            
            EventBundle localBundle = EventBundle.obtain();
            localBundle.put(EventKeys.IS_PULL_REFRESH, true);
            localBundle.put(EventKeys.CHANNEL_ID, owner.loadingListView.channelId);
            localBundle.put(EventKeys.CHANNEL_INDEX, owner.loadingListView.channelIndex);
            owner.handleEvent(23, localBundle, null);
            localBundle.recycle();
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
