/*
 * Builds a window whose content is a black frame holding only a title bar, pushed below the status
 * bar by a top margin of the status bar's height.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.picview.PicViewTitleBar;
import com.uc.infoflow.yunos.webcontent.webwindow.BaseWebWindow;

public final class PicTitleViewWindow extends BaseWebWindow {
	protected final View createContentView() {
		FrameLayout frameLayout = new FrameLayout(AppContextHolder.mContext);
		frameLayout.setBackgroundColor(Color.BLACK);
		PicViewTitleBar titleBar = new PicViewTitleBar(AppContextHolder.mContext, null);
		titleBar.setTitleStyle(1);
		// The bar fills the frame's width and takes the title bar dimension as its height.
		android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.titlebar_height));
		layoutParams.topMargin = SystemUtil.getStatusBarHeight();
		frameLayout.addView(titleBar, layoutParams);
		return frameLayout;
	}

	/**
	 * True once the inherited contentView field holds a view.
	 */
	public final boolean isContentCreated() {
		return contentView != null;
	}

}
