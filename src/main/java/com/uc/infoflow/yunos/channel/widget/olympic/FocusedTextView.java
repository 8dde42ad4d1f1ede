/*
 * Reports itself as always focused so that the marquee title keeps scrolling without holding real
 * input focus.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.widget.TextView;

final class FocusedTextView extends TextView {

	final CountDownView owner;

	FocusedTextView(CountDownView owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public final boolean isFocused() {
		return true;
	}
}
