/*
 * Bridges the owner's list scroll callbacks to the owner, an optional user listener, the main list
 * view and scroll statistics. onScroll notifies the user listener, then the owner, and only while
 * the owner is paused, detached or locked passes the first visible item to mainListView as event
 * 2. onScrollStateChanged does nothing without mainListView; otherwise it checks for the bottom,
 * runs the owner's handler, then the timing, idle and ad hooks, the user listener last, and
 * finally sends event 1 with the new state.
 */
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (owner.userScrollListener != null){
            owner.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        owner.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if ((owner.scrollPaused) || (owner.headerDetached) || (owner.scrollLocked)) {
            if (owner.mainListView != null) {
                EventBundle bundle = EventBundle.obtain();
                bundle.put(EventKeys.FIRST_VISIBLE_ITEM, firstVisibleItem);
                owner.mainListView.notifyEvent(2, bundle, null);
                bundle.recycle();
            }
        }
    }

    // 滚动状态变化
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (owner.mainListView != null) {
        	
            int lastVisible = owner.mainListView.getLastVisiblePosition();
            int count = owner.channelAdapter.getCount();
            boolean nearBottom = false;
            // Near the bottom means the last visible row is among the final three: with 20 items,
            // positions 17, 18 and 19 count; an empty adapter never does.
            if (count > 0){
            	//是否滑动到接近底部
            	if (lastVisible >= (count - 3)){
            		nearBottom = true;
            	}
            }
            // Bottom loading is asked for only once scrolling is idle (state 0), not during a drag
            // or fling.
            if ((scrollState == 0) && (nearBottom)){
            	owner.mainListView.onReachBottom();
            }
            owner.onScrollStateChanged(view, scrollState);
            
            //滑动停止
            if(scrollState == 0){
                // State 0 is AbsListView's idle state, 1 a touch drag and 2 a fling; timing starts
                // on 1 and 2 and stops on 0.
                PerfMonitor.stop("");
                PerfMonitor.stop("");                    
                ScrollStateManager.getInstance().onScrollIdle(view);
                AdStatManager.getInstance().onScroll(owner.mainListView, false);
                owner.reportChannelShown();
            }else{
            	// 手指拖动滑动
            	if(scrollState == 1){
                    PerfMonitor.start(view, "");
            	// 惯性滑动
            	}else if(scrollState == 2){
                    PerfMonitor.start(view, "");
                    ScrollStateManager.getInstance().onFling(view);
            	}
            }
            if (owner.userScrollListener != null){
                owner.userScrollListener.onScrollStateChanged(view, scrollState);
            }
            // The bundle is recycled as soon as notifyEvent returns.
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.SCROLL_STATE, scrollState);
            owner.mainListView.notifyEvent(1, bundle, null);
            bundle.recycle();
        }
    }
}
