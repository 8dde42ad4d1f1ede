/*
 * Simplest concrete title bar: its only addition to TitleBarBase is a DefaultStripLayout for the
 * right-side action area, built with this bar as its second argument.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;

import com.uc.framework.ui.widget.strip.DefaultStripLayout;
import com.uc.framework.ui.widget.strip.StripLayout;

/**
 * 最基础版本的ActionBar
 *
 */
public final class DefaultTitleBar extends TitleBarBase {
	
	public DefaultTitleBar(Context context, OnActionListener listener) {
		super(context, listener);
	}

	@Override
	public StripLayout createActionView() {
		// Called from the TitleBarBase constructor before this class's own constructor body runs,
		// so an override here cannot rely on subclass fields.
		return new DefaultStripLayout(getContext(), this);
	}
}
