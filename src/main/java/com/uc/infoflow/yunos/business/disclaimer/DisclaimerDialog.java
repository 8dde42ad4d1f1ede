/*
 * Hosts a DisclaimerView as the content of a framework window with swipe-back disabled, a themed
 * background and a localized title. The view's no-more-tips row is hidden. isNoMoreChecked reports
 * the view's checkbox, and falls back to false until onCreateContent has created the view.
 */
package com.uc.infoflow.yunos.business.disclaimer;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.infoflow.yunos.R;
import com.uc.framework.BaseWindow;

public final class DisclaimerDialog extends BaseWindow {
	DisclaimerView contentView;

	public DisclaimerDialog(Context context, DisclaimerWindow callback) {
		super(context, callback);
		setSwipeBackEnabled(false);
		setWindowMode(2);
		setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
		TitleBarBase titleBar = getTitleBar();
		if (titleBar != null) {
			titleBar.setTitle(ResourceUtil.getString(R.string.disclaimer_window_title));
		}
		setClickable(true);
	}

	@Override
	protected final View onCreateContent() {
		this.contentView = new DisclaimerView(getContext());
		// INVISIBLE, not GONE, keeps the row's height in the layout while hiding the checkbox from
		// the user.
		this.contentView.hideNoMoreTips();
		this.contentView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
		this.contentLayer.addView(this.contentView, getContentLayoutParams());
		return this.contentView;
	}

	@Override
	public final void refreshTheme() {
		super.refreshTheme();
		// The null check covers a theme refresh that arrives before the content view exists.
		if (this.contentView != null) {
			this.contentView.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
		}
	}

	public final boolean isNoMoreChecked() {
		if (this.contentView != null) {
			return this.contentView.isNoMoreChecked();
		}
		return false;
	}
}
