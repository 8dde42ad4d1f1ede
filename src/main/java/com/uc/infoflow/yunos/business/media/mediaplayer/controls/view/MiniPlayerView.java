/*
 * Small floating player with close, switch and play buttons, a loading spinner and a bottom
 * progress bar in one FrameLayout. Views 50 to 53 are shown, hidden and given drawables according
 * to the hover and bottom states it declares: setupItems maps each combination to a
 * VisibilityInfo, and MiniPlayerVisibilityUpdater applies it. It also listens to PlayerState
 * directly, showing the spinner while playback is not ready or is buffering, and calling refresh
 * once it is ready.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.assistant.Params;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.EventHandler;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.BaseMediaController;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlaybackStateListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.ProgressBarView;
import com.uc.infoflow.yunos.business.media.mediaplayer.controls.base.IntValue;
import com.uc.infoflow.yunos.business.media.mediaplayer.widget.LoadingSpinnerView;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventBinder;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.HoverMode;

import java.util.List;

public final class MiniPlayerView extends BaseMediaController implements PlaybackStateListener {
	/**
	 * Drawable name for the play button, kept current by MiniPlayerVisibilityUpdater so onRelease
	 * redraws whichever play or pause image was last applied.
	 */
	String playButtonImage = "player_to_play_btn.png";
	public FrameLayout rootLayout;
	private ImageView closeButton;
	private ImageView switchButton;
	private ImageView playButton;
	private LoadingSpinnerView loadingView;
	private ProgressBarView progressBar;

	public MiniPlayerView(Context context, EventHandler eventHandler) {
		super(context, eventHandler);
		ThemePackage themePackage = ThemeManager.getInstance().themePackage;
		int closeIconSize = (int) ThemePackage.getDimension(R.dimen.micro_player_close_icon_size);
		int iconSize = (int) ThemePackage.getDimension(R.dimen.micro_player_icon_size);
		int progressHeight = (int) ThemePackage.getDimension(R.dimen.player_simple_progress_height);
		rootLayout = new FrameLayout(mContext);
		rootLayout.setId(3);
		closeButton = new ImageView(mContext);
		closeButton.setId(50);
		// Close and switch use the same icon size and sit in the top-right and top-left corners;
		// play and the spinner are both centred, so they overlap.
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
		closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
		rootLayout.addView(closeButton, closeParams);
		closeButton.setOnClickListener(new CloseClickListener(this));
		switchButton = new ImageView(mContext);
		switchButton.setId(52);
		FrameLayout.LayoutParams switchLp = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
		switchLp.gravity = Gravity.TOP | Gravity.LEFT;
		rootLayout.addView(switchButton, switchLp);
		switchButton.setOnClickListener(new SwitchClickListener(this));

		playButton = new ImageView(mContext);
		playButton.setId(51);
		FrameLayout.LayoutParams playParams = new FrameLayout.LayoutParams(iconSize, iconSize);
		playParams.gravity = Gravity.CENTER;
		rootLayout.addView(playButton, playParams);
		playButton.setOnClickListener(new PlayClickListener(this));
		loadingView = new LoadingSpinnerView(mContext);
		loadingView.setId(53);
		int loadingSize = (int) ThemePackage.getDimension(R.dimen.mini_player_loading_size);
		FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(loadingSize, loadingSize, Gravity.CENTER);
		rootLayout.addView(loadingView, loadingParams);
		// No id is set on the progress bar, and no rule in setupItems refers to it.
		progressBar = new ProgressBarView(mContext);
		FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, progressHeight);
		progressParams.gravity = Gravity.BOTTOM;
		rootLayout.addView(progressBar, progressParams);
		// Registers for onPlaybackStateChanged callbacks from the shared PlayerState.
		PlayerState.getInstance().addPlaybackStateListener(this);
	}

	@Override
	public final boolean handleEvent(int eventType, Params args1, Params args2) {
		// Returns false for every event; none are handled here.
		return false;
	}

	@Override
	public final boolean handleAction(int actionCode, Params args1, Params args2) {
		// Action 10 calls refresh and 13 resets the progress bar to 0, and both return true; any
		// other code returns false.
		boolean handled = true;
		switch (actionCode) {
		default:
			handled = false;
			break;
		case 10:
			refresh();
			break;
		case 13:
			if (progressBar != null) {
				progressBar.setPercent(0);
			}
			break;
		}

		return handled;
	}

	@Override
	protected final void declareTypes(List types) {
		types.add(HoverMode.class);
		types.add(BottomState.class);
	}

	/**
	 * Rules by id: 50 shows only while hovered. 52 hides when not hovered; when hovered, it asks
	 * CollectToggleState on each update. 51 hides when not hovered; when hovered, it shows
	 * player_to_play_btn.png while Paused and player_to_pause_btn.png in any other bottom state.
	 * 53 hides while Paused whatever the hover state; otherwise it shows only if
	 * PlaybackControlState finds playback buffering or paused.
	 */
	@Override
	protected final void setupItems(EventBinder binder) {
		// ~value matches every state except the given one
		binder.forIds(50)
				.whenStates(HoverMode.HoverOn.mValue, BottomState.ALL)
				.setState(new VisibilityInfo(true))
				.whenStates(HoverMode.HoverOff.mValue, BottomState.ALL)
				.setState(new VisibilityInfo(false))

				.forIds(52)
				.whenStates(HoverMode.HoverOn.mValue, BottomState.ALL)
				.setState(new CollectToggleState(this))
				.whenStates(HoverMode.HoverOff.mValue, BottomState.ALL)
				.setState(new VisibilityInfo(false))

				.forIds(51)
				.whenStates(HoverMode.HoverOff.mValue, BottomState.ALL)
				.setState(new VisibilityInfo(false))
				.whenStates(HoverMode.HoverOn.mValue, BottomState.Paused.mValue)
				.setState(new VisibilityInfo(Boolean.valueOf(true), "player_to_play_btn.png"))
				.whenStates(HoverMode.HoverOn.mValue, ~BottomState.Paused.mValue)
				.setState(new VisibilityInfo(Boolean.valueOf(true), "player_to_pause_btn.png"))

				.forIds(53)
				.whenStates(HoverMode.ALL, BottomState.Paused.mValue)
				.setState(new VisibilityInfo(false))
				.whenStates(HoverMode.ALL, ~BottomState.Paused.mValue)
				.setState(new PlaybackControlState(this));

		// The callback receives each view id with its VisibilityInfo and applies it to rootLayout.
		binder.setCallback(new MiniPlayerVisibilityUpdater(this));
	}

	@Override
	public final void bindEvent(Class eventType,
			IntValue assetIdValue, IntValue actionIdValue) {
		// Adds nothing of its own; the call passes straight to the base class.
		super.bindEvent(eventType, assetIdValue, actionIdValue);
	}

	@Override
	public final void onRelease() {
		closeButton.setBackgroundDrawable(ResourceUtil.getDrawable("player_micro_close.png"));
		switchButton.setBackgroundDrawable(ResourceUtil.getDrawable("player_micro_switch.png"));
		playButton.setBackgroundDrawable(ResourceUtil.getDrawable(playButtonImage));
		progressBar.loadColors();
	}

	@Override
	public final void onPlaybackStateChanged(boolean ready, boolean buffering, int position, int duration) {
		// For example, ready=false or buffering=true shows the spinner without refreshing, while
		// ready=true with buffering=false hides it and calls refresh.
		if ((!ready) || (buffering))
			loadingView.setVisibility(View.VISIBLE);
		else{
			loadingView.setVisibility(View.GONE);
			refresh();
		}
	}
}
