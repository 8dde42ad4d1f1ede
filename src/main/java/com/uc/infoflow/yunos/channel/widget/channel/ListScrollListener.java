package com.uc.infoflow.yunos.channel.widget.channel;

import android.widget.AbsListView;

import com.uc.base.util.perf.PerfMonitor;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.AdStatManager;
import com.uc.infoflow.yunos.channel.scroll.ScrollStateManager;

//Scroll监听
final class ListScrollListener implements AbsListView.OnScrollListener {
    ListScrollListener(ChannelContainer channelContainer) {
        owner = channelContainer;
    }

    private final ChannelContainer owner;

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        if (owner.userScrollListener != null){
            owner.userScrollListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
        }
        owner.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
        if ((owner.scrollPaused) || (owner.headerDetached) || (owner.scrollLocked)) {
            if (owner.mainListView != null) {
                EventBundle localBundle = EventBundle.obtain();
                localBundle.put(EventKeys.FIRST_VISIBLE_ITEM, paramInt1);
                owner.mainListView.notifyEvent(2, localBundle, null);
                localBundle.recycle();
            }
        }
    }

    // 滚动状态变化
    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        if (owner.mainListView != null) {
        	
            int i = owner.mainListView.getLastVisiblePosition();
            int j = owner.channelAdapter.getCount();
            boolean bool = false;
            if (j > 0){
            	//是否滑动到接近底部
            	if (i >= (j - 3)){
            		bool = true;
            	}
            }
            if ((paramInt == 0) && (bool)){
            	owner.mainListView.onReachBottom();
            }
            owner.onScrollStateChanged(paramAbsListView, paramInt);
            
            //滑动停止
            if(paramInt == 0){
                PerfMonitor.stop("");
                PerfMonitor.stop("");                    
                ScrollStateManager.getInstance().onScrollIdle(paramAbsListView);
                AdStatManager.getInstance().onScroll(owner.mainListView, false);
                owner.reportChannelShown();
            }else{
            	// 手指拖动滑动
            	if(paramInt == 1){
                    PerfMonitor.start(paramAbsListView, "");
            	// 惯性滑动
            	}else if(paramInt == 2){
                    PerfMonitor.start(paramAbsListView, "");
                    ScrollStateManager.getInstance().onFling(paramAbsListView);
            	}
            }
            if (owner.userScrollListener != null){
                owner.userScrollListener.onScrollStateChanged(paramAbsListView, paramInt);
            }
            EventBundle localBundle = EventBundle.obtain();
            localBundle.put(EventKeys.SCROLL_STATE, paramInt);
            owner.mainListView.notifyEvent(1, localBundle, null);
            localBundle.recycle();
        }
    }
}
