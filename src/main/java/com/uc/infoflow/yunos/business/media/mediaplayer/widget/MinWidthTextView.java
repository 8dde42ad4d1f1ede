/*
 * Single-line, centred text view with its own minimum width applied after normal measuring.
 * setMinWidth only stores the value, and onMeasure widens the result when the measured width falls
 * short, keeping the measured height. The width spec is not consulted, so the enforced width can
 * be larger than the parent offered.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.widget;

import android.content.Context;
import android.view.Gravity;

import com.uc.framework.ui.widget.TextView;

public final class MinWidthTextView extends TextView{
	private int mMinWidth = 0;
	
	public MinWidthTextView(Context context) {
		super(context);
		setSingleLine();
		setGravity(Gravity.CENTER);
	}
	
	@Override
	public final void setMinWidth(int minWidth) {
		mMinWidth = minWidth;
	}
	
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getMeasuredWidth() < mMinWidth) {
			int measuredHeight = getMeasuredHeight();
			setMeasuredDimension(mMinWidth, measuredHeight);
		}
	}
}
