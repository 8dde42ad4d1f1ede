/*
 * Draws playback progress as a two-colour horizontal bar: a yellow-coloured part from the left and
 * a grey remainder. It listens to the PlayerState singleton, turns each played/total time pair
 * into tenths of a percent, and redraws. Registration follows the view's lifecycle: it is added
 * when constructed, attached or shown, and removed when hidden or detached. loadColors must run
 * before the bar gets its theme colours, because both colour fields start at 0.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.uc.infoflow.yunos.business.media.mediaplayer.ColorResources;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.ProgressListener;

public final class ProgressBarView extends View implements ProgressListener {
	/**
	 * Last value passed to setPercent. setPercent does no range check, so draw uses whatever it
	 * was given.
	 */
	private int mPercent = 0;

	private Paint mPaint;
	
	private int yellowColor;
	private int greyColor;

	
	public ProgressBarView(Context context) {
		super(context);
		
		invalidate();
		
		PlayerState.getInstance().addProgressListener(this);
	}
	
	public final void loadColors() {
		yellowColor = ColorResources.getColor("default_yellow");
		greyColor = ColorResources.getColor("default_grey");
	}
	
	public final void setPercent(int percent) {
		mPercent = percent;
		invalidate();
	}
	
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		// The size is read on each draw so the bar follows resizes. For example, mPercent 250 on a
		// 400px view gives 250*400/1000 = 100px of yellow.
		int width = getWidth();
		int height = getHeight();
		
		// progress is in tenths of a percent (0..1000)
		int progressWidth = mPercent * width/1000;
		getPaint().setColor(yellowColor);
		canvas.drawRect(0, 0, progressWidth, height, getPaint());
		
		getPaint().setColor(greyColor);
		canvas.drawRect(progressWidth, 0, width, height, getPaint());
	}
	
	/**
	 * Creates the Paint lazily on first use. Both rectangles share it, so the colour is set right
	 * before each drawRect.
	 */
	private Paint getPaint() {
		if(mPaint == null) {
			mPaint = new Paint();
		}
		return mPaint;
	}

	@Override
	public final void onProgressChanged(boolean isPlaying,
										boolean buffering,
										boolean user,
										int totalTime,
										int playedTime,
										boolean showVideoViewOverride) {
		// While the override flag is set, updates are ignored and the bar keeps its last value.
		if (showVideoViewOverride) {
			return;
		}
		// The totalTime > 0 guard avoids dividing by zero while the duration is unknown; the bar
		// then keeps its old value. For example, played 30000 of 120000 gives 0.25*1000 = 250.
		if(totalTime > 0) {
			setPercent((int)((playedTime*1.0F)/totalTime*1000));
		}
	}
	
	@Override
	protected final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Only this view's own visibility change counts. Changes reported for ancestor views are
		// ignored.
		if (changedView == this)
			if (visibility == VISIBLE) {
				PlayerState.getInstance().addProgressListener(this);
			} else {
				PlayerState ps = PlayerState.getInstance();
				// Unregisters while hidden, so a hidden bar stops receiving progress updates.
				if (ps.progressListeners.contains(this)) {
					ps.progressListeners.remove(this);
				}
			}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-registers on attach only when visible, matching the rule in onVisibilityChanged.
		if (getVisibility() == VISIBLE) {
			PlayerState.getInstance().addProgressListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters before the superclass detach, so the singleton stops calling this view once
		// it leaves the window.
		PlayerState.getInstance().progressListeners.remove(this);
		super.onDetachedFromWindow();
	}

}
