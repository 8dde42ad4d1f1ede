/*
 * Drives immersive video mode through states 1 to 6, where the moving states 1, 3 and 5 settle
 * into 2, 4 and 6. changeState filters requests from player events and the UI, then runs
 * animateToState at once, or after 3000 ms for state 5. animateToState animates two shared values:
 * position, which applyPosition sends to items and PositionListeners, and progress, which
 * applyProgress sends to the slide items and alpha views. release stops every animator and every
 * scheduled task.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.device.DeviceUtil;
import com.uc.config.ConfigStore;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.BottomState;

public final class VideoImmerseHandler implements EventListener {
	/**
	 * When false, animateToState and animatePositionChange return at once.
	 */
	public boolean enabled;
	public boolean immerseEnabled;
	/**
	 * changeState and the other started-only calls do nothing until this is true; release clears
	 * it.
	 */
	public boolean mStarted;
	private ValueAnimator progressAnimator;
	private ValueAnimator positionAnimator;
	ValueAnimator lastItemAnimator;
	ValueAnimator curItemAnimator;
	float position;
	/**
	 * Shared by all ImmerseStateListeners: cancel sets it and start clears it.
	 */
	boolean animCancelled;
	public boolean resumePending;
	private Runnable delayedPlayRunnable;
	public float progress;
	public int state;
	public long groupId;
	public Runnable pendingTask;
	boolean pendingFlag;
	public boolean showing;
	public boolean suppressed;
	public int unusedPos;
	public int hiddenPos;
	/**
	 * Index that the last-item animation is driving, or -1 when none; kept up to date by
	 * ImmerseItemListener.
	 */
	public int activePos;
	public int currentPos;
	public com.uc.base.util.collection.ObjectList items;
	public com.uc.base.util.collection.ObjectList alphaViews;
	public com.uc.base.util.collection.ObjectList listeners;
	public ItemInfo currentVideo;

	/**
	 * Which side of 0.5 the previous applyPosition call left position on, used to detect
	 * crossings.
	 */
	public boolean wasAboveHalf;

	VideoImmerseHandler(byte b) {
		this();
	}

	/**
	 * Starts at rest in state 2 with progress and position at 0, and subscribes to the three
	 * player events that onEvent handles.
	 */
	private VideoImmerseHandler() {
		state = 2;
		progress = 0.0F;
		position = 0.0F;
		immerseEnabled = true;
		unusedPos = -1;
		hiddenPos = -1;
		activePos = -1;
		currentPos = -1;
		items = new com.uc.base.util.collection.ObjectList();
		alphaViews = new com.uc.base.util.collection.ObjectList();
		listeners = new com.uc.base.util.collection.ObjectList();
		wasAboveHalf = false;
		EventCenter.getInstance().register(this, EventIds.PLAYER_PLAY);
		EventCenter.getInstance().register(this, EventIds.PLAYER_PAUSE);
		EventCenter.getInstance().register(this, EventIds.PLAYER_STATE);
	}

	/**
	 * Tracks only non-null items of the current groupId, each once. A new item takes the current
	 * progress and position, with code 1 at or above 0.5 and code 2 below it.
	 */
	public final void addItem(long groupId, SlideItemView slideItemView) {
		if (groupId == this.groupId && slideItemView != null
				&& !items.contains(slideItemView)) {
			items.add(slideItemView);
			slideItemView.setTouchStartY(progress);
			slideItemView.setSlideDistance(progress);
			slideItemView.setTouchStartX(progress);
			slideItemView.onPositionChanged(position, getEdgeRatio(),
					position >= 0.5F ? 1 : 2);
		}
	}

	/**
	 * Uses the same alpha formula as applyViewAlpha, so a view added during an animation matches
	 * the others.
	 */
	public final void addAlphaView(View view) {
		if (view != null && !alphaViews.contains(view)) {
			alphaViews.add(view);
			view.setAlpha(Math.min(Math.max(1.0F - progress,
					stateToFraction(4)), 1.0F));
		}
	}

	public final void addListener(PositionListener positionListener) {
		if (positionListener != null && !listeners.contains(positionListener)) {
			listeners.add(positionListener);
			positionListener.onPositionChanged(position, getEdgeRatio(),
					position >= 0.5F ? 1 : 2);
		}
	}

	public final void removeListener(PositionListener positionListener) {
		listeners.mList.remove(positionListener);
	}

	/** Pushes the current position to one listener, as addListener does on registering. */
	public final void updatePosition(PositionListener positionListener) {
		positionListener.onPositionChanged(position, getEdgeRatio(), position >= 0.5F ? 1 : 2);
	}

	/**
	 * 判断开始位置
	 * 
	 * @return boolean
	 */
	public final boolean isAtStart() {
		return progress == 0.0F;
	}

	/**
	 * States 1 and 2 map to 0, 3 and 4 to 0.5, 5 and 6 to 0.95, and any other value to 0; these
	 * results also serve as clamp bounds elsewhere.
	 */
	static float stateToFraction(int state) {
		float fraction = 0.0F;
		switch (state) {
		case 3:
		case 4:
			fraction = 0.5F;
			break;
		case 5:
		case 6:
			fraction = 0.95F;
			break;
		default:
			break;
		}
		return fraction;
	}

	/**
	 * Only the moving states have a length in ms; even states and any other value give 0.
	 */
	private static int stateDuration(int state) {
		int result;
		switch (state) {
		case 1:
			result = 800;
			break;

		case 3:
			result = 200;
			break;

		case 5:
			result = 1000;
			break;

		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Cancels the item and progress animators, then moves position toward 0 for states 1 and 2 or
	 * toward 1 otherwise, and moves progress toward stateToFraction(state); even states jump, odd
	 * states animate.
	 */
	final void animateToState() {
		if (!enabled) {
			return;
		}
		if (lastItemAnimator != null) {
			lastItemAnimator.cancel();
		}
		if (progressAnimator != null) {
			progressAnimator.cancel();
		}
		if (enabled) {
			if (positionAnimator != null) {
				positionAnimator.cancel();
			}
			float startPosition = position;
			float targetPosition;
			switch (state) {
			case 1:
			case 2:
				targetPosition = 0.0F;
				break;
			default:
				targetPosition = 1.0F;
				break;
			}
			float positionDelta = targetPosition - startPosition;
			if (positionDelta != 0.0F) {
				if (state == 2 || state == 4 || state == 6) {
					applyPosition(targetPosition);
				} else {
					positionAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
					applyPosition(position);
					positionAnimator
							.addUpdateListener(new PositionUpdateListener(this,
									startPosition, positionDelta));
					positionAnimator.setDuration(stateDuration(state));
					positionAnimator.start();
				}
			}
		}
		float startProgress = progress;
		float targetProgress = stateToFraction(state);
		float progressDelta = targetProgress - startProgress;
		// settleState ignores even states, so this jump leaves state unchanged.
		if (state == 2 || state == 4 || state == 6) {
			applyProgress(targetProgress, targetProgress);
			settleState(state);
		} else {
			// ImmerseStateListener settles only if state still equals this value when the animator
			// ends; for example, state 3 starting at progress 0.95 animates to 0.5 over 200 ms and
			// then becomes 4.
			int state = this.state;
			progressAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
			applyProgress(targetProgress, startProgress);
			progressAnimator.addUpdateListener(new ImmerseStepUpdateListener(
					this, targetProgress, startProgress, progressDelta));
			progressAnimator.addListener(new ImmerseStateListener(this, state));
			progressAnimator.setDuration(stateDuration(state));
			progressAnimator.start();
		}
	}

	/**
	 * Moves an item's values toward finalProgress only when value is no farther from it than the
	 * item's own value, so items never move away from it; for example, with target 0.95 an item at
	 * 0.6 ignores value 0.3. Items at hiddenPos are skipped.
	 */
	final void applyProgress(float finalProgress, float value) {
		progress = value;
		for (int i = 0; i < items.size(); i++) {
			SlideItemView slideItem = (SlideItemView) items.get(i);
			if (slideItem == null || slideItem.slideIndex == hiddenPos) {
				continue;
			}
			if (!slideItem.isPlaying()) {
				if (isCloser(slideItem, false, value, finalProgress)) {
					slideItem.setTouchStartY(value);
				}
				if (isCloser(slideItem, true, value, finalProgress)) {
					slideItem.setSlideDistance(value);
				}
			} else {
				// A playing item gets only slideDistance, clamped to [0, 0.5], and the current
				// item is skipped outside states 1 and 2.
				if (state != 2 && state != 1
						&& currentPos == slideItem.slideIndex) {
					continue;
				}
				float result = Math.min(Math.max(value, stateToFraction(2)),
						stateToFraction(4));
				float result1 = Math.min(Math.max(finalProgress,
						stateToFraction(2)), stateToFraction(4));
				if (isCloser(slideItem, true, result, result1)) {
					slideItem.setSlideDistance(result);
				}
			}
			if (isCloser(slideItem, true, value, finalProgress)) {
				slideItem.setTouchStartX(value);
			}
		}
		applyViewAlpha(value);
	}

	/**
	 * A crossing is judged against wasAboveHalf: 0.6 to 0.4 gives 2, 0.4 to 0.6 gives 1, and 0.3
	 * to 0.4 gives 0. Items are notified before listeners.
	 */
	public final void applyPosition(float newPosition) {
		boolean crossedHalf = false;
		if (wasAboveHalf && newPosition < 0.5F
				|| (!wasAboveHalf && newPosition >= 0.5F)) {
			crossedHalf = true;
		} else {
			crossedHalf = false;
		}
		// 1: crossed upwards past half, 2: crossed downwards, 0: no crossing
		int crossing = crossedHalf ? (wasAboveHalf ? 2 : 1) : 0;
		position = newPosition;
		float areaRatio = getEdgeRatio();
		for (int j = 0; j < items.size(); j++) {
			SlideItemView slideItem = (SlideItemView) items.get(j);
			if (slideItem != null) {
				slideItem.onPositionChanged(position, areaRatio, crossing);
			}
		}
		for (int k = 0; k < listeners.size(); k++) {
			PositionListener positionListener = (PositionListener) listeners
					.get(k);
			if (positionListener != null) {
				positionListener.onPositionChanged(position, areaRatio, crossing);
			}
		}
		wasAboveHalf = position >= 0.5F;
	}

	/**
	 * Gives 0 at position 0.5, 1 at 0 or 1, and 0.5 at 0.25 or 0.75.
	 */
	private float getEdgeRatio() {
		return Math.abs(position - 0.5F) / 0.5F;
	}

	/**
	 * Ties count as closer; a null item never counts as closer.
	 */
	private static boolean isCloser(SlideItemView slideItem, boolean useSlideDistance,
			float value, float target) {

		boolean hasItem = slideItem != null;
		boolean closer = false;
		if (hasItem) {
			float distance = Math.abs(value - target);
			float itemDistance;
			if (useSlideDistance) {
				itemDistance = Math.abs(Math.abs(slideItem.slideDistance - target));
			} else {
				itemDistance = Math.abs(Math.abs(slideItem.touchStartY - target));
			}
			if (distance <= itemDistance) {
				closer = true;
			}
		}
		return closer;
	}

	/**
	 * Alpha is 1 - value clamped to [0.5, 1]: 0.3 gives 0.7, and 0.95 is held at 0.5.
	 */
	public final void applyViewAlpha(float value) {
		for (int i = 0; i < alphaViews.size(); i++) {
			View view = (View) alphaViews.get(i);
			if (view != null) {
				view.setAlpha(Math.min(Math.max(1.0F - value,
						stateToFraction(4)), 1.0F));
			}
		}
	}

	/**
	 * Maps 1 to 2, 3 to 4 and 5 to 6, and attaches tap covers on reaching 6; any other state stays
	 * as it is.
	 */
	final void settleState(int state) {
		switch (state) {
		case 1:
			this.state = 2;
			break;

		case 3:
			this.state = 4;
			break;

		case 5:
			this.state = 6;
			attachClickOverlays();
			break;

		default:
			break;
		}
	}

	/**
	 * Ignored unless the handler is started and not suppressed. A moving request is dropped when
	 * the state already is that state or its settled pair. A settled request is dropped only when
	 * that state is already reached, and values outside 1 to 6 are always dropped.
	 */
	public final void changeState(int state) {
		boolean startedStateChange = true;

		if (mStarted) {
			if (!suppressed) {
				startedStateChange = false;
				switch (state) {
				case 1:
					if (this.state != 2 && this.state != 1) {
						startedStateChange = true;
					} else {
						startedStateChange = false;
					}
					break;

				case 2:
					if (this.state != 2) {
						startedStateChange = true;
					}
					break;

				case 3:
					if (this.state != 4 && this.state != 3) {
						startedStateChange = true;
					} else {
						startedStateChange = false;
					}
					break;

				case 4:
					if (this.state != 4) {
						startedStateChange = true;
					}
					break;

				case 5:
					if (this.state != 6 && this.state != 5) {
						startedStateChange = true;
					} else {
						startedStateChange = false;
					}
					break;

				case 6:
					if (this.state != 6) {
						startedStateChange = true;
					}
					break;
				}
			} else {
				startedStateChange = false;
			}
			if (startedStateChange) {
				// Removing the pending delayed start means that only the latest state 5 request
				// animates.
				TaskScheduler.remove(delayedPlayRunnable);
				this.state = state;
				if (this.state == 6) {
					attachClickOverlays();
				} else {
					refreshLayout();
				}
				// One reused DelayedStartRunnable runs animateToState after 3000 ms.
				if (state == 5) {
					if (delayedPlayRunnable == null) {
						delayedPlayRunnable = new DelayedStartRunnable(this);
					}
					TaskScheduler.postDelayed(2, delayedPlayRunnable, 3000L);
				} else {
					animateToState();
				}
			}
		}
	}

	@Override
	public final void onEvent(Event event) {
		// Data equal to BottomState.Playing selects the immersed target, 5 on play and 6 on pause;
		// any other data selects 1 or 2.
		if (event.id == EventIds.PLAYER_PLAY) {
			int state = (event.data == BottomState.Playing)? 5 : 1;
			changeState(state);
		} else if (event.id == EventIds.PLAYER_PAUSE) {
			int state = (event.data == BottomState.Playing)? 6 : 2;
			changeState(state);
		} else if (event.id == EventIds.PLAYER_STATE
				&& ((Integer) event.data).intValue() == 2) {
			// With playback state 1, the chain resets to 2, jumps to 4 at progress 0.5 and then
			// schedules the move to 5; otherwise only 2 is requested.
			VideoPlayerManager playerManager = VideoPlayerManager.getInstance();
			if (playerManager.getPlaybackState() == 1) {
				changeState(2);
				changeState(4);
				changeState(5);
			} else {
				changeState(2);
			}
		}
	}

	public final void onPositionChange(int lastPos, int curPos, String label, boolean animate) {
		if (mStarted) {
			setVideoInfo(lastPos, curPos, label);
			if (animate) {
				animatePositionChange(lastPos, curPos);
			}
			new StringBuilder("VideoImmerseHandler handleImmersionPositionChange lastPos : ").append(lastPos).append(" curPos : ").append(curPos);
		
		}
	}

	/**
	 * Runs only when state is neither 1 nor 2 and progress is not 0; the old item animates to 0.5
	 * and the new one to 0. A lastPos equal to curPos, hiddenPos or activePos, or a curPos equal
	 * to currentPos, becomes -1 and is not animated.
	 */
	public final void animatePositionChange(int lastPos, int curPos) {
		if (!enabled) {
			return;
		}
		if (lastPos == curPos || lastPos == hiddenPos || lastPos == activePos) {
			lastPos = -1;
		}
		if (curPos == currentPos) {
			curPos = -1;
		}
		new StringBuilder("VideoImmerseHandler startPlayingVideoPosChangedAnim lastPos : ").append(lastPos).append(" curPos : ").append(curPos);
		SlideItemView lastItem = null;
		SlideItemView curItem = null;
		for (int i = 0; i < items.size(); i++) {
			SlideItemView item = (SlideItemView) items.get(i);
			if (item != null) {
				if (lastPos >= 0 && item.slideIndex == lastPos) {
					lastItem = item;
				} else if (curPos >= 0 && item.slideIndex == curPos) {
					curItem = item;
				}
			}
			// Stops scanning once each wanted index has its item.
			if (curPos < 0 || curItem != null) {
				if (lastPos < 0 || lastItem != null) {
					break;
				}
			}
		}
		if (state != 2 && state != 1 && !isAtStart()) {
			// The state 3 animator keeps running but cannot settle, because state becomes 5 at
			// once; the delayed state 5 start then cancels it.
			changeState(3);
			changeState(5);
			if (lastItem != null) {
				if (lastItemAnimator != null) {
					lastItemAnimator.cancel();
				}
				lastItemAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
				float finalValue = stateToFraction(3);
				float first = lastItem.touchStartY;
				float second = lastItem.slideDistance;
				float third = lastItem.touchStartX;
				lastItemAnimator.addUpdateListener(new ImmerseItemUpdateListener(this, lastItem, lastPos,
								first, finalValue - first, second, finalValue
										- second, third, finalValue - third));
				lastItemAnimator.addListener(new ImmerseItemListener(this,
						lastPos));
				lastItemAnimator.setDuration(400L);
				lastItemAnimator.start();
			}
			if (curItem != null) {
				animateItem(curItem, curPos, stateToFraction(2), 400,
						new AnimatorLoopListener(this, curItem, curPos));
				return;
			}
		}
	}

	/**
	 * touchStartY moves only when target is 0; otherwise only slideDistance moves, using
	 * SlideInterpolator. A null item only cancels the running animation.
	 */
	final void animateItem(SlideItemView slideItem, int curPos, float target, int dur, Animator.AnimatorListener listener) {
		if (curItemAnimator != null) {
			curItemAnimator.cancel();
		}
		if (slideItem != null) {
			curItemAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
			float first = slideItem.touchStartY;
			float touchStartYDelta = 0.0F;
			if (target == 0.0F) {
				touchStartYDelta = target - first;
			}
			float second = slideItem.slideDistance;
			float third = slideItem.touchStartX;
			curItemAnimator.addUpdateListener(new ProgressUpdateListener(this,
					slideItem, curPos, first, touchStartYDelta, second, target - second));
			curItemAnimator.addListener(listener);
			if (target != 0.0F) {
				curItemAnimator
						.setInterpolator(new com.uc.framework.ui.animation.interpolator.SlideInterpolator());
			}
			curItemAnimator.setDuration(dur);
			curItemAnimator.start();
		}
	}

	/**
	 * onPositionChange passes lastPos as offsetY and curPos as offsetX, so getCurrentVideoIndex
	 * returns the latest curPos.
	 */
	public final void setVideoInfo(int offsetY, int offsetX, String label) {
		if (mStarted) {
			if (currentVideo == null) {
				currentVideo = new ItemInfo();
			}
			currentVideo.offsetY = offsetY;
			currentVideo.offsetX = offsetX;
			currentVideo.label = label;
		}
	}

	public final String getCurrentVideoName() {
		return currentVideo == null ? "" : currentVideo.label;
	}

	public final int getCurrentVideoIndex() {
		return currentVideo == null ? 0 : currentVideo.offsetX;
	}

	/**
	 * Requires a started handler, isImmerseEnabled, and either immerseEnabled or a pending resume.
	 */
	public final boolean isImmerseActive() {
		return mStarted && isImmerseEnabled()
				&& (immerseEnabled || resumePending);
	}

	public static boolean isImmerseEnabled() {
		return DeviceUtil.isSupported()
				&& ConfigStore.getBoolean("A8DFE33EBB6B521A4A932C5F61BCC8EB", true);
	}

	public final void setShowing(boolean flag) {
		if (mStarted) {
			showing = flag;
		}
	}

	public final void setSuppressed(boolean flag) {
		if (mStarted) {
			suppressed = flag;
		}
	}

	/**
	 * Gives each item that is not playing and has no cover a reused full-width tap cover, sized by
	 * measuring the item within the screen size; a tap on the cover requests state 3 and then
	 * state 5.
	 */
	private void attachClickOverlays() {
		for (int i = 0; i < items.size(); i++) {
			SlideItemView slideItem = (SlideItemView) items.get(i);
			if (slideItem != null && !slideItem.coverShown
					&& !slideItem.isPlaying()) {
				if (slideItem.coverView == null) {
					slideItem.coverView = new View(
							AppContextHolder.mContext);
					slideItem.coverView
							.setOnClickListener(new ImmerseCloseClickListener(
									slideItem));
				}
				slideItem.measure(View.MeasureSpec.makeMeasureSpec(
						DeviceUtil.getScreenWidth(),
						View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
						DeviceUtil.getScreenHeight(),
						View.MeasureSpec.AT_MOST));
				slideItem.addView(slideItem.coverView,
						new android.widget.RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								slideItem.getMeasuredHeight()));
				slideItem.coverShown = true;
			}
		}
	}

	/**
	 * Removes the tap covers from every item; changeState runs this for every state except 6.
	 */
	public final void refreshLayout() {
		for (int i = 0; i < items.size(); i++) {
			SlideItemView slideItem = (SlideItemView) items.get(i);
			if (slideItem != null) {
				slideItem.removeCover();
			}
		}

	}

	/**
	 * Clearing mStarted disables changeState. Cancelling fires onAnimationCancel, so no
	 * ImmerseStateListener settles, and the delayed start and pendingTask are taken off the
	 * scheduler.
	 */
	public final void release() {
		mStarted = false;
		if (progressAnimator != null) {
			progressAnimator.cancel();
		}
		if (lastItemAnimator != null) {
			lastItemAnimator.cancel();
		}
		if (curItemAnimator != null) {
			curItemAnimator.cancel();
		}
		if (positionAnimator != null) {
			positionAnimator.cancel();
		}
		TaskScheduler.remove(delayedPlayRunnable);
		TaskScheduler.remove(pendingTask);
	}

}
