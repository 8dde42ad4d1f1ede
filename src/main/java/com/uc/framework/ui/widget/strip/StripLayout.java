/*
 * Lays out a horizontal row of TitleBarIcon buttons, packed to the right and centred vertically.
 * setItems replaces the whole row from a list. Every button shares one StripClickListener, which
 * forwards taps to the StripItemListener given at construction. initResources asks each current
 * button to reload its theme resources.
 */
package com.uc.framework.ui.widget.strip;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.framework.ui.widget.titlebar.TitleBarIcon;

import java.util.Iterator;
import java.util.List;

/**
 * Strip组件的基础Layout，Strip是一组按钮的集合。
 */
public abstract class StripLayout extends LinearLayout {

    public List items;             // 按钮列表
    StripItemListener listener;    // Button事件的监听器
    protected OnClickListener mOnClickListener;

    /**
     * 构造函数
     *
     * @param context  上下文环境
     * @param l 事件监听器
     */
    public StripLayout(Context context, StripItemListener l) {
        super(context);
        listener = l;
        // One click listener is built here and shared by all buttons, so setItems does not
        // allocate a listener per item.
        mOnClickListener = new StripClickListener(this);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置Strip的按钮列表
     *
     * @param stripItems 按钮列表
     */
    public final void setItems(List stripItems) {
        // Old buttons are detached before the new list is stored. stripItems must not be null; an
        // empty list just leaves the strip empty, and every element must be a TitleBarIcon or the
        // cast fails.
        removeAllViews();
        items = stripItems;
        if (items.size() != 0) {
            TitleBarIcon item;
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                item = (TitleBarIcon) iterator.next();
                // Width wraps the icon and height fills the strip, so buttons sit side by side at
                // full strip height.
                item.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                addView(item);
                item.setOnClickListener(mOnClickListener);
            }
        }
    }

    /**
     * 刷新主题
     */
    public final void initResources() {
        TitleBarIcon item;
        if (items != null && items.size() != 0) {
            // The update clause runs after the body has assigned item, so each button gets exactly
            // one initResource call. A null or empty list is skipped.
            for (Iterator iterator = items.iterator(); iterator.hasNext(); item.initResource()) {
                item = (TitleBarIcon) iterator.next();
            }

        }
    }

}
