/*
 * Seek bar whose track and thumb come from the current theme. loadDrawables builds a three-layer
 * progress drawable (background, clipped secondary progress, clipped progress). It picks the
 * normal or disabled thumb from the stored enabled flag, and setEnabled swaps the thumb by the
 * same rule. isInterceptingTouch returns false.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.SeekBar;

import com.uc.framework.TouchInterceptable;
import android.graphics.drawable.StateListDrawable;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;

public final class PlayerSeekBar extends SeekBar implements TouchInterceptable {
	private Drawable disabledThumb;

	/**
	 * Mirrors the last setEnabled value so that loadDrawables picks the matching thumb.
	 */
	private boolean enabled = true;
	private StateListDrawable thumbStateList;
	private boolean inProgress = false;

	public PlayerSeekBar(Context context) {
		super(context);
	}

	@Override
	public final void setEnabled(boolean isEnabled) {
		// The thumb is rebuilt on every call, even when the enabled state has not changed.
		super.setEnabled(isEnabled);
		enabled = isEnabled;
		if(isEnabled) {
			setThumb(createThumb());
		} else {
			setThumb(createDisabledThumb());
		}
		// Must come after setThumb, because AbsSeekBar.setThumb resets the offset to half the
		// thumb width. An offset of 0 keeps the thumb within the track's ends.
		setThumbOffset(0);
	}
	
	public final void loadDrawables() {
		ThemePackage theme = ThemeManager.getInstance().currentTheme;
		Drawable bg = theme.getDrawable("player_seekbar_background.9.png");
		Drawable sp = theme.getDrawable("player_seekbar_secondary.9.png");
		Drawable p = theme.getDrawable("player_seekbar_progress.9.png");
		
		Drawable d = null;
		// The layered drawable is built only when all three images load. Otherwise d stays null
		// and the progress drawable is set to null.
		if (sp != null && p != null && bg != null) {
			// Each progress image is clipped horizontally from the left, so its visible part grows
			// with the level that SeekBar sets on the layer.
			ClipDrawable secondProgress = new ClipDrawable(sp, Gravity.LEFT | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);
			ClipDrawable progress = new ClipDrawable(p, Gravity.LEFT | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);
			Drawable[] arrayOfDrawable = new Drawable[3];
			arrayOfDrawable[0] = bg;
			arrayOfDrawable[1] = secondProgress;
			arrayOfDrawable[2] = progress;
			// The ids let SeekBar find the background, secondary-progress and progress layers by
			// their standard android.R.id values.
			d = new LayerDrawable(arrayOfDrawable);
			((LayerDrawable) d).setId(0, android.R.id.background);
			((LayerDrawable) d).setId(1, android.R.id.secondaryProgress);
			((LayerDrawable) d).setId(2, android.R.id.progress);
		}
		setProgressDrawable(d);
		
		if(enabled) {
			setThumb(createThumb());
		} else {
			setThumb(createDisabledThumb());
		}
	}

	private Drawable createThumb() {

		ThemePackage theme = ThemeManager.getInstance().currentTheme;

		thumbStateList = new StateListDrawable();
		// Both states use the same image loaded at density 320, so pressed and normal look the
		// same.
		Drawable normalThumb = theme.getDrawableForDensity("icon_video_thumb.png", 320);
		Drawable pressedThumb = theme.getDrawableForDensity("icon_video_thumb.png", 320);
		
		// Selected, checked or pressed each maps to the pressed image. StateListDrawable uses the
		// first matching entry, and the empty state set matches anything, so it has to be added
		// last.
		int[] pressedSelectedState = { android.R.attr.state_selected };
		int[] pressedSelectedState1 = { android.R.attr.state_checked };
		int[] pressedSelectedState2 = { android.R.attr.state_pressed };
		int[] selectedState = new int[0];
		// Copies the normal image's colour filter onto the whole list. The cast requires the theme
		// to return a BitmapDrawable.
		thumbStateList.setColorFilter(((BitmapDrawable) normalThumb).getPaint().getColorFilter());
		thumbStateList.addState(pressedSelectedState, pressedThumb);
		thumbStateList.addState(pressedSelectedState1, pressedThumb);
		thumbStateList.addState(pressedSelectedState2, pressedThumb);
		thumbStateList.addState(selectedState, normalThumb);
		return thumbStateList;
	}
	
	private Drawable createDisabledThumb() {
		// Fetches the disabled thumb from the current theme on every call.
		disabledThumb = ThemeManager.getInstance().currentTheme.getDrawable("thumb_disabled.png");
		return disabledThumb;
	}
	
	@Override
	public final boolean isInterceptingTouch() {
		return false;
	}
}
