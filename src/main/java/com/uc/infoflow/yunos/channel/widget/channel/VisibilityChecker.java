/*
 * Runnable that shows the border of the owner's headerListView only when the list's global visible
 * rectangle starts at x = 0, and hides it otherwise; nothing happens while headerListView is null.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.graphics.Rect;

final class VisibilityChecker implements Runnable {
    VisibilityChecker(ChannelContainer channelContainer) {
        owner = channelContainer;
    }

    private final ChannelContainer owner;

    @Override
    public void run() {
    	// 根据列表在屏幕中的位置，判断是否需要显示边框
    	if (owner.headerListView != null){
    		boolean bool;
        	Rect localRect = new Rect();
        	owner.headerListView.getGlobalVisibleRect(localRect);
        	if (localRect.left == 0){
        		bool = true;
        	}else{
        		bool=false;
        	}
        	// 设置边框显示
        	owner.headerListView.setBorderVisible(bool);
        }
    }
}
