/*
 * Turns share menu item clicks into calls to the PictureViewer: the clicked view's tag must be a
 * ShareItemInfo, and its id goes to onShareClicked only while the current page is a PicViewTab.
 */
package com.uc.infoflow.yunos.business.picview;

import android.view.View;

import com.uc.infoflow.yunos.webcontent.webwindow.OnMenuItemClickListener;
import com.uc.infoflow.yunos.webcontent.webwindow.ShareItemInfo;

final class TabActionListener implements OnMenuItemClickListener{
	
	final PictureViewer host;
	private TabActionListener(PictureViewer picviewer){
		super();
		host = picviewer;
	}

	/**
	 * The byte argument is not used; it only selects this package-visible constructor.
	 */
	TabActionListener(PictureViewer picviewer, byte byte0) {
		this(picviewer);
	}
	
	@Override
	public final void onItemClick(View v) {
		if(null == v.getTag() || !(v.getTag() instanceof ShareItemInfo))
			return;
		ShareItemInfo shareInfo = (ShareItemInfo)v.getTag();
		View view = host.getCurrentTabView();
		if(view instanceof PicViewTab){
			host.onShareClicked(shareInfo.mId, null);
		}
	}
}
