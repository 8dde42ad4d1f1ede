/*
 * Builds a horizontal row that centers a 15dp grey label and, 6dp to its right, a dimmed arrow
 * image. setText changes only the label. MoreButton uses this row as its content, and
 * PersonalArticleView casts the button's content back to this type so it can swap the label.
 */
package com.uc.infoflow.yunos.business.profile.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.auto.theme.ThemeBackgroundView;

final class ArrowTextView extends LinearLayout {
	private ATTextView textView;
	private ThemeBackgroundView arrowView;
	
	public ArrowTextView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(HORIZONTAL);
		
		textView = new ATTextView(getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(mContext, 15));
		textView.setColorName("default_grey");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, (int)DensityUtil.dpToPx(mContext, 6), 0);
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(textView, params);
		
		arrowView = new ThemeBackgroundView(getContext());
		arrowView.setDrawableName("right_arrow.png");
		arrowView.setAlpha(0.7F);
		
		int width = (int)DensityUtil.dpToPx(mContext, 20);
		int height = (int)DensityUtil.dpToPx(mContext, 20);
		// Both sides are 20dp, so the arrow slot is square and the argument order has no effect.
		// Alpha 0.7 dims the arrow.
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(height, width);
		arrowParams.gravity = Gravity.CENTER_VERTICAL;
		addView(arrowView, arrowParams);
	}
	
	public final void setText(String text) {
		textView.setText(text);
	}
}
