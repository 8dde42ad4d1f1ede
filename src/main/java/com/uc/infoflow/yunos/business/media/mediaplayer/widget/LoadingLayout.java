/*
 * Builds a vertical stack in one constructor: a spinner sized from the full or mini dimension set,
 * a label below it, and a hidden row holding a tip text and an underlined button text. Nothing in
 * this class sets the label or tip text or shows the row; callers do that through the public
 * fields. The tip row reuses the label's layout params, so it gets the same fixed height and
 * centring.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

/**
 * Shows a loading icon while media is loading, in a full-size or a mini style.
 */

public final class LoadingLayout extends LinearLayout {

	/**
	 * Chooses between the full and mini sizes for the spinner and its percent text. Read only in
	 * the constructor.
	 */
	private boolean fullSize;
	
	public LoadingSpinnerView loadingView;
	public TextView loadingText;
	
	public LinearLayout slowTipsLayout;
	public TextView slowTipsText;
	public TextView downloadButton;
	
	/**
	 * A flag for callers; this class never reads or changes it.
	 */
	public boolean showSlowTips = false;

	public LoadingLayout(Context context, boolean fullScreen) {
		super(context);
		fullSize = fullScreen;
		setOrientation(LinearLayout.VERTICAL);
		
		ThemePackage theme = ThemeManager.getInstance().currentTheme;
		float textSize = ThemePackage.getDimen(R.dimen.player_loading_text_size);
		int textHeight = (int) ThemePackage.getDimen(R.dimen.player_loading_bottom_height);
		
		int loadingSize = 0;
		float percentTextSize = 0;
		// Both values come from the same dimension set, so the spinner and its percent text scale
		// together.
		if (fullSize) {
			loadingSize = (int) ThemePackage.getDimen(R.dimen.player_loading_size);
			percentTextSize = ThemePackage.getDimen(R.dimen.player_loading_percent_size);
		} else {
			loadingSize = (int) ThemePackage.getDimen(R.dimen.mini_player_loading_size);
			percentTextSize = ThemePackage.getDimen(R.dimen.mini_player_loading_percent_size);
		}

		// Square spinner with loadingSize on each side, centred horizontally in the vertical
		// layout.
		LayoutParams lps = new LayoutParams(loadingSize, loadingSize);
		lps.gravity = Gravity.CENTER;
		loadingView = new LoadingSpinnerView(context);
		// Sets the size of the text drawn in the spinner centre, then asks for a redraw so the
		// change shows.
		loadingView.mPaint.setTextSize(percentTextSize);
		loadingView.postInvalidate();
		addView(loadingView, lps);

		// Fixed-height label row. textLps is reused below for the tip row.
		LayoutParams textLps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textHeight);
		textLps.gravity = Gravity.CENTER;
		loadingText = new TextView(context);
		// The sizes are theme pixel values, so COMPLEX_UNIT_PX keeps them from being scaled again
		// as sp.
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		addView(loadingText, textLps);
		
		int hMargin = (int)ResourceUtil.getDimension(R.dimen.video_player_view_play_slow_tips_margin);
		
		slowTipsLayout = new LinearLayout(context);
		// The same margin value serves as horizontal padding here and as the gap before the button
		// further down.
		slowTipsLayout.setPadding(hMargin, 0, hMargin, 0);
		slowTipsLayout.setGravity(Gravity.CENTER);
		
		slowTipsText = new TextView(context);
		slowTipsText.setGravity(Gravity.CENTER_VERTICAL);
		slowTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		
		downloadButton = new TextView(context);
		
		String sloptips = ThemePackage.getString(R.string.video_play_slow_tips_dl_btn_text);
		SpannableStringBuilder ssb = new SpannableStringBuilder(sloptips);
		UnderlineSpan underlineSpan = new UnderlineSpan();
		// Underlines the whole button text. EXCLUSIVE_EXCLUSIVE keeps text inserted at either end
		// from picking up the underline.
		ssb.setSpan(underlineSpan, 0, sloptips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		downloadButton.setGravity(Gravity.CENTER_VERTICAL);
		downloadButton.setText(ssb);
		downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		
		// Each child of the row gets its own params, so the left margin set for the button does
		// not apply to the tip text.
		lps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lps.gravity = Gravity.CENTER_VERTICAL;
		slowTipsLayout.addView(slowTipsText, lps);
		
		lps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lps.gravity = Gravity.CENTER_VERTICAL;
		lps.leftMargin = (int)ResourceUtil.getDimension(R.dimen.video_player_view_play_slow_tips_margin);
		slowTipsLayout.addView(downloadButton, lps);
		
		addView(slowTipsLayout, textLps);
		// Hidden from the start. GONE, unlike INVISIBLE, takes no space until the row is shown.
		slowTipsLayout.setVisibility(View.GONE);
	}
	
}
