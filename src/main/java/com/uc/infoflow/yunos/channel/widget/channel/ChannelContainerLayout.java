/*
 * Vertical LinearLayout holding one ChannelTabBar2, built from the given headers, item limit and
 * listener, that fills the width at the bar's title height; getItemHeight reports that same
 * height.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.infoflow.yunos.base.event.ActionListener;

import java.util.List;

// 频道标题布局
public final class ChannelContainerLayout extends LinearLayout {
	
	// 标题
	ChannelTabBar2 content;
    
    public ChannelContainerLayout(Context context, List tempHeaders, int tempMaxItems, ActionListener listener) {
        super(context);
        setOrientation(VERTICAL);
        content = new ChannelTabBar2(context, tempHeaders, tempMaxItems, listener);
        
        addView(content, -1, ChannelTabBar2.getTitleBarHeight());
    }

    // 得到标题
    public final ChannelTabBar2 getContent() {
        // If content is null, a bar with no headers, no items and no listener is made here, but it
        // is not added to the layout.
        if(content == null){
            content = new ChannelTabBar2(getContext(), null, 0, null);
        }
        return content;
    }
    
    public static int getItemHeight() {
        return ChannelTabBar2.getTitleBarHeight();
    }
}
