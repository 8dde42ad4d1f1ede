/*
 * Provides a single-line, themed text label sized by the item time-length dimensions, plus a
 * static helper that tints the first colon in any TextView's text with the theme's yellow.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

/**
 * 视频时长显示
 */
public final class TimeTextView extends TextView {

	public TimeTextView(Context context) {
		super(context);
		int textPadding = (int) ResourceUtil.getDimension(R.dimen.infoflow_item_time_length_padinng);
		setSingleLine();
		setTypeface(Typeface.create("sans-serif-thin",Typeface.ITALIC));
		setEllipsize(TextUtils.TruncateAt.END);
		setTextColor(ThemeManager.getInstance().theme
				.getColor("default_50_gray"));
		setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResourceUtil.getDimension(R.dimen.infoflow_item_time_length_text_size));
		setPadding(textPadding, 0, textPadding, 0);
		setBackgroundColor(ThemeManager.getInstance().theme
				.getColor("default_dark"));
	}
	/**
	 * 时间文字内的冒号变黄色
	 */
	public static void highlightColon(TextView textView) {
		// A null view is ignored, and text without a colon is left untouched, so any spans it
		// already has stay.
		if (textView!=null) {
			String text=textView.getText().toString();
			// Only the first colon is tinted; in "01:02:03" the second colon keeps the default
			// colour.
			int index = text.indexOf(":");
			if (index != -1) {
				SpannableString ss = new SpannableString(
						text);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						ThemeManager.getInstance().theme
								.getColor("default_yellow"));
				ss.setSpan(colorSpan, index, index + 1,
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				// The spannable copy is built from the plain String, so spans on the earlier text
				// are not carried over.
				textView.setText(ss);
			}
		}
		
	}
	
}
