/*
 * Applies the binder's show or hide results to the player container's views. The event id is
 * looked up under the container root, and the view is set VISIBLE or GONE from its
 * ControlVisibility.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import android.view.View;

import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.CenterHintView;

final class ContainerListener implements EventCallback {
  final PlayerContainer playerContainer;

  ContainerListener(PlayerContainer container) {
    playerContainer = container;
  }

  @Override
  public final void onEventReceived(int id, Object param) {
	  // id代表一个显示的UI，param代表这个UI应该显示还是不显示
	  ControlVisibility controlVisibility = (ControlVisibility)param;
	  View view = playerContainer.root.findViewById(id);
	  if (view != null && controlVisibility != null) {
		  view.setVisibility(controlVisibility.visible ? View.VISIBLE : View.GONE);
		  if (view.getId() == 4) {
			  CenterHintView sideBar = playerContainer.sideBar;
			  sideBar.viewMode = controlVisibility.layer;
			  sideBar.layoutCenterViews();
		  }
	  }
  }
}
