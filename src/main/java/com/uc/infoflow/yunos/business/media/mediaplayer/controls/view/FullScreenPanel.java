/*
 * Full-screen overlay of player controls: a top bar, bottom bar, title bar and progress view
 * inside a ControlsLayout root. Views 20 to 24 are shown or hidden by the hover, lock and panel
 * states it declares; setupItems maps each state combination to a ButtonState, and
 * ButtonVisibilityUpdater applies it. The clock, network type and battery level in both bars are
 * set by refreshTime at construction and then once a minute through AutoRefreshTask while the root
 * is visible. Network change events update the network icons in between.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.assistant.Params;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.MessageHandler;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.constant.MediaFlags;
import com.uc.infoflow.yunos.business.media.mediaplayer.ColorResources;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BaseMediaController;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.BottomBar;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.ProgressBarView;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.TitleBar;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.TopBar;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.NetworkType;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.HoverMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.LockMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.PanelState;

import java.util.Date;
import java.util.List;

public final class FullScreenPanel extends BaseMediaController implements EventListener {
	/**
	 * Main-looper handler that ControlsLayout and AutoRefreshTask use to schedule refreshTask;
	 * both fields stay null until the end of the constructor.
	 */
	MessageHandler handler = null;
	Runnable refreshTask = null;
	public FrameLayout rootLayout = new ControlsLayout(this, mContext);
	TopBar topBarView;
	private BottomBar bottomBarView;
	TitleBar fullPanelView;
	private ProgressBarView lockView;

	public FullScreenPanel(Context context, EventHandler eventHandler) {
		super(context, eventHandler);
		rootLayout.setId(1);
		topBarView = new TopBar(mContext, this);
		bottomBarView = new BottomBar(mContext, this);
		fullPanelView = new TitleBar(mContext);
		fullPanelView.setId(21);
		lockView = new ProgressBarView(mContext);
		lockView.setId(23);
		ThemePackage themePackage = ThemeManager.getInstance().themePackage;
		int topBarHeight = (int) ThemePackage.getDimension(R.dimen.player_topbar_height);
		FrameLayout.LayoutParams rootLayoutLp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topBarHeight);
		rootLayoutLp1.gravity = Gravity.TOP;
		// FrameLayout draws children in the order they are added, so the title bar is drawn over
		// the top bar and the progress view over the bottom bar.
		rootLayout.addView(topBarView.mContainer, rootLayoutLp1);
		FrameLayout.LayoutParams rootLayoutLp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		rootLayoutLp2.gravity = Gravity.BOTTOM;
		rootLayout.addView(bottomBarView.mContainer, rootLayoutLp2);
		FrameLayout.LayoutParams rootLayoutLp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		rootLayoutLp3.gravity = Gravity.TOP;
		this.rootLayout.addView(fullPanelView, rootLayoutLp3);
		FrameLayout.LayoutParams rootLayoutLp4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.video_player_locking_status_progress_bottom_bar_height));
		rootLayoutLp4.gravity = Gravity.BOTTOM;
		rootLayout.addView(lockView, rootLayoutLp4);
		// refreshTime runs once here, before the handler is created, and does not use it; repeated
		// updates start only when ControlsLayout sees the root become visible.
		refresh();
		refreshTime();
		handler = new MessageHandler("FullScreen", Looper.getMainLooper());
		refreshTask = new AutoRefreshTask(this);
		// Makes onEvent receive network change events.
		EventCenter.getInstance().register(this, MediaFlags.EVENT_NETWORK_CHANGED);
	}

	@Override
	public final boolean handleAction(int actionCode, Params args1, Params args2) {
		// Action 13 resets the progress view to 0; the method returns false for every code,
		// including 13.
		if ((actionCode == 13) && (lockView != null)) {
			lockView.setPercent(0);
		}
		return false;
	}

	@Override
	public final boolean handleEvent(int eventCode, Params args1, Params args2) {
		// Every event goes straight to the inherited listener, and its result is returned
		// unchanged.
		return listener.handleEvent(eventCode, args1, args2);
	}

	@Override
	protected final void declareTypes(List stateTypes) {
		stateTypes.add(HoverMode.class);
		stateTypes.add(LockMode.class);
		stateTypes.add(PanelState.class);
	}

	/**
	 * Rules by id: all five views hide when hover is off. With hover on, 24 shows
	 * player_unlock.png when UnLock and player_locked.png when Locked; 20 shows only when UnLock;
	 * 22 shows with UnLock and PanelState None and hides with PlayList or any lock state other
	 * than UnLock; 21 (title bar) and 23 (progress view) hide when UnLock and show otherwise, the
	 * reverse of 20.
	 */
	@Override
	protected final void setupItems(EventBinder binder) {
		// ~value matches every state except the given one
		binder.forIds(20, 21, 22, 23, 24)
				.whenStates(HoverMode.HoverOff.mValue, LockMode.ALL, PanelState.ALL)
				.setState(new ButtonState(false, null))

				.forIds(24)
				.whenStates(HoverMode.HoverOn.mValue, LockMode.UnLock.mValue, PanelState.ALL)
				.setState(new ButtonState(true, "player_unlock.png"))
				.whenStates(HoverMode.HoverOn.mValue, LockMode.Locked.mValue, PanelState.ALL)
				.setState(new ButtonState(true, "player_locked.png"))

				.forIds(20)
				.whenStates(HoverMode.HoverOn.mValue, LockMode.UnLock.mValue, PanelState.ALL)
				.setState(new ButtonState(true, null))
				.whenStates(HoverMode.HoverOn.mValue, ~LockMode.UnLock.mValue, PanelState.ALL)
				.setState(new ButtonState(false, null))

				.forIds(22)
				.whenStates(HoverMode.HoverOn.mValue, LockMode.UnLock.mValue, PanelState.None.mValue)
				.setState(new ButtonState(true, null))
				.whenStates(HoverMode.HoverOn.mValue, LockMode.UnLock.mValue, PanelState.PlayList.mValue)
				.setState(new ButtonState(false, null))
				.whenStates(HoverMode.HoverOn.mValue, ~LockMode.UnLock.mValue, PanelState.ALL)
				.setState(new ButtonState(false, null))

				.forIds(21, 23)
				.whenStates(HoverMode.HoverOn.mValue, LockMode.UnLock.mValue, PanelState.ALL)
				.setState(new ButtonState(false, null))
				.whenStates(HoverMode.HoverOn.mValue, ~LockMode.UnLock.mValue, PanelState.ALL)
				.setState(new ButtonState(true, null));

		// The callback receives each view id with its chosen ButtonState and applies it to
		// rootLayout.
		binder.setCallback(new ButtonVisibilityUpdater(this));
	}

	@Override
	public final void onRelease() {
		topBarView.onRelease();
		bottomBarView.onRelease();
		fullPanelView.titleView.setTextColor(ColorResources.getColor("default_grey"));
		fullPanelView.setBackgroundColor(ColorResources.getColor("transparent"));
		fullPanelView.signalView.loadColors();
		fullPanelView.batteryView.refresh();
		lockView.loadColors();
	}

	/**
	 * Sets the network icons, writes the current time as HH:mm into the top bar and title bar, and
	 * starts a BatteryLevelTask that sets both battery levels when it finishes. If formatting
	 * fails, the error is logged and both texts are set to the empty string.
	 */
	void refreshTime() {
		updateBatteryIcon();
		String time = "";
		try {
			time = SystemTimeUtils.getDateFormat("HH:mm").format(new Date());
		} catch (Exception e) {
			AssertHelper.logException();
		}
		topBarView.timeView.setText(time);
		fullPanelView.titleView.setText(time);
		new BatteryLevelTask(mContext, this).execute(new String[0]);
	}

	/**
	 * Picks WIFI when DeviceUtil reports Wi-Fi and MOBILE in every other case, then sets it on
	 * both bars.
	 */
	private void updateBatteryIcon() {
		int netType = NetworkType.WIFI;
		if (!DeviceUtil.isWifi()) {
			netType = NetworkType.MOBILE;
		}
		topBarView.batteryView.setNetType(netType);
		fullPanelView.batteryView.setNetType(netType);
	}

	@Override
	public final void onEvent(Event event) {
		// Only network change events are acted on; all others are ignored.
		if (MediaFlags.EVENT_NETWORK_CHANGED == event.id) {
			updateBatteryIcon();
		}
	}
}
