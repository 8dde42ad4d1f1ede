/*
 * Turns a tap on any strip button into a call to the owning strip's listener, passing the tapped
 * view as a TitleBarIcon.
 */
package com.uc.framework.ui.widget.strip;

import android.view.View;

import com.uc.framework.ui.widget.titlebar.TitleBarIcon;

/**
 * Strip的按钮点击事件监听器
 */
final class StripClickListener implements View.OnClickListener {

    final StripLayout strip;

    StripClickListener(StripLayout layout) {
        strip = layout;
    }
    @Override
    public final void onClick(View v) {
        strip.listener.onItemClick((TitleBarIcon) v);
    }
}
