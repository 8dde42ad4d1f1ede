package com.uc.framework.ui.widget.strip;

import com.uc.framework.ui.widget.titlebar.TitleBarIcon;

/**
 * Strip事件监听
 *
 */
public interface StripItemListener {
    
    /**
     * 一个Strip上的Item被点击了
     *
     * @param item 被点击的Item
     */
    void onItemClick(TitleBarIcon item);
}
