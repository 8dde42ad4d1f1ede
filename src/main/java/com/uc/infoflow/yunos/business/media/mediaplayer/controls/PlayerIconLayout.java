/*
 * LinearLayout holding an icon followed by a bold, single-line, centred text label. Both children
 * are created once in the constructor and added in that order, so with the default horizontal
 * orientation the icon sits before the text.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.infoflow.yunos.business.media.mediaplayer.widget.MinWidthTextView;

public final class PlayerIconLayout extends LinearLayout{
	ImageView iconView;
	MinWidthTextView textView;
	
	private Context mContext;
	
	public PlayerIconLayout(Context context) {
		super(context);
		
		mContext = context;
		
		iconView = new ImageView(mContext);
		textView = new MinWidthTextView(mContext);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		
		addView(iconView);
		addView(textView);
	}
	
	/**
	 * Only swaps the image. Passing null clears it.
	 */
	public final void setIcon(Drawable drawable) {
		iconView.setImageDrawable(drawable);
	}

}
