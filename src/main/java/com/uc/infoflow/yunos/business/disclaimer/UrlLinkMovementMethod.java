/*
 * Clicks links only when they are URLSpans and only while a DisclaimerLinkListener is set; other
 * hits are either consumed or passed to LinkMovementMethod. A key press clicks the single link
 * covered by a visible selection, and a touch selects a link on press and clicks it on release.
 */
package com.uc.infoflow.yunos.business.disclaimer;

import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

public final class UrlLinkMovementMethod extends LinkMovementMethod {
	private static final Object noCopySpanMarker = new NoCopySpan.Concrete();
	DisclaimerLinkListener listener = null;

	@Override
	public final boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		// For these two key codes, on the first press only, the selection is clipped to the text
		// visible in the widget.
		case 23:
		case 66:
			if (event.getRepeatCount() == 0) {
				Layout layout = widget.getLayout();
				int vspace = (widget.getTotalPaddingTop() + widget.getTotalPaddingBottom());
				int top = widget.getScrollY();
				int bottom = (top + widget.getHeight()) - vspace;
				int topLine = layout.getLineForVertical(top);
				int bottomLine = layout.getLineForVertical(bottom);
				int topline = layout.getLineStart(topLine);
				int bottomline = layout.getLineEnd(bottomLine);
				int selStart = Selection.getSelectionStart(buffer);
				int selEnd = Selection.getSelectionEnd(buffer);
				int min = Math.min(selStart, selEnd);
				int max = Math.max(selStart, selEnd);
				if (min < 0 && buffer.getSpanStart(noCopySpanMarker) >= 0) {
					min = buffer.length();
					max = min;
				}
				// A selection wholly below or above the visible text collapses to equal sentinels.
				// For example, with visible offsets 100 to 400 and a selection of 450 to 460, min
				// 450 exceeds 400, so both become MAX_VALUE and no link is clicked.
				if (min > bottomline) {
					min = Integer.MAX_VALUE;
					max = Integer.MAX_VALUE;
				}
				if (max < topline) {
					min = -1;
					max = -1;
				}
				ClickableSpan[] spans;
				// Exactly one clickable span must lie in a non-empty selection; otherwise the key
				// falls through to the superclass.
				if (min != max && (spans = buffer.getSpans(min, max, ClickableSpan.class)).length == 1
						&& this.listener != null && spans[0] instanceof URLSpan) {
					spans[0].onClick(widget);
					handled = true;
					break;
				}
			}
			// not handled as a link: fall through to the default handling
		default:
			handled = super.onKeyDown(widget, buffer, keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		// Only ACTION_DOWN and ACTION_UP are examined; other actions go straight to the
		// superclass.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			// Maps the touch to layout coordinates: a touch at y 120, with top padding 20 and
			// scroll 300, gives y 400.
			int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
			int y = ((int) event.getY()) - widget.getTotalPaddingTop();
			x += widget.getScrollX();
			y += widget.getScrollY();
			Layout layout = widget.getLayout();
			int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), (float) x);
			ClickableSpan[] link = buffer.getSpans(offset, offset, ClickableSpan.class);
			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					if (this.listener != null && (link[0] instanceof URLSpan)) {
						link[0].onClick(widget);
					}
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
				}
				// A hit on any clickable span is consumed even when nothing is clicked, for
				// example a non-URL span or a null listener.
				return true;
			}
			// A miss clears any selection left by an earlier press before default handling.
			Selection.removeSelection(buffer);
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
