package com.uc.framework.ui.widget.strip;

import android.content.Context;

/**
 * Adds no behaviour; gives the abstract StripLayout a concrete type to create.
 */
public final class DefaultStripLayout extends StripLayout {

    /**
     * 构造函数
     *
     * @param context  上下文环境
     * @param listener 事件监听器
     */
   public DefaultStripLayout(Context context, StripItemListener listener) { 
       super(context, listener);
   }
}
