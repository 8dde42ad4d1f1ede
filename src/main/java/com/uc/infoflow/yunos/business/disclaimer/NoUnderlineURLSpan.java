/*
 * URL span drawn in a fixed color without an underline.
 */
package com.uc.infoflow.yunos.business.disclaimer;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class NoUnderlineURLSpan extends URLSpan {
	private int linkColor;

	public NoUnderlineURLSpan(String url, int xlinkColor) {
		super(url);
		this.linkColor = xlinkColor;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(linkColor);
		ds.setUnderlineText(false);
	}
}
