/*
 * Lays out the disclaimer panel vertically: a LicenseScrollView takes the remaining height,
 * followed by a fixed-height row with a no-more checkbox and its label, and then a row of
 * equal-width cancel and confirm buttons. setLicenseText parses HTML into the license view and
 * tidies the result. The checkbox state is read and written through small accessors, and button
 * clicks go to the public listener field, which the owner assigns; while it is null, clicks do
 * nothing.
 */
package com.uc.infoflow.yunos.business.disclaimer;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.CheckBox;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

public final class DisclaimerView extends LinearLayout implements View.OnClickListener {
	private LinearLayout buttonRow;
	public Button cancelButton;
	public Button confirmButton;
	public LicenseScrollView licenseView;
	private CheckBox noMoreCheckBox;
	private FrameLayout noMoreTipsContainer;
	private LinearLayout noMoreTipsRow;
	private TextView noMoreTipsText;
	/**
	 * Set by the owner after construction; onClick checks it for null.
	 */
	public DisclaimerListener listener;

	public DisclaimerView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		this.licenseView = new LicenseScrollView(this.mContext);
		// The license view's own back buttons are hidden here as well as in its constructor, so
		// neither shows inside this panel.
		this.licenseView.backButton.setVisibility(View.GONE);
		this.licenseView.bottomBackButton.setVisibility(View.GONE);
		LayoutParams licenseParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// WRAP_CONTENT with weight 1 lets the license view absorb the height left after the tips
		// row and the button row.
		licenseParams.weight = 1.0f;
		addView(this.licenseView, licenseParams);
		this.noMoreTipsContainer = new FrameLayout(getContext());
		// The tips row has a fixed height and margins from dimension resources; the FrameLayout
		// wrapper lets hideNoMoreTips hide the whole row at once.
		LayoutParams noMoreTipsParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) ResourceUtil.getDimension(R.dimen.disclaimer_view_nomore_tips_row_height));
		noMoreTipsParams.gravity = Gravity.CENTER_HORIZONTAL;
		noMoreTipsParams.topMargin = (int) ResourceUtil.getDimension(R.dimen.disclaimer_view_nomore_tips_row_top_margin);
		noMoreTipsParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.disclaimer_view_nomore_tips_row_bottom_margin);
		noMoreTipsParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.disclaimer_view_nomore_tips_row_horizontal_margin);
		noMoreTipsParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.disclaimer_view_nomore_tips_row_horizontal_margin);
		addView(this.noMoreTipsContainer, noMoreTipsParams);
		this.noMoreTipsRow = new LinearLayout(getContext());
		this.noMoreTipsRow.setOrientation(HORIZONTAL);
		// The inner row wraps its content, so the checkbox and label stay together at the start of
		// the row.
		this.noMoreTipsContainer.addView(this.noMoreTipsRow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		this.noMoreCheckBox = new CheckBox(getContext());
		int checkboxSize = (int) ResourceUtil.getDimension(R.dimen.disclaimer_view_nomore_tips_checkbox_size);
		LayoutParams checkboxParams = new LayoutParams(checkboxSize, checkboxSize);
		checkboxParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		this.noMoreTipsRow.addView(this.noMoreCheckBox, checkboxParams);
		this.noMoreTipsText = new TextView(getContext());
		this.noMoreTipsText.setText(ResourceUtil.getString(R.string.disclaimer_nomore_tips));
		this.noMoreTipsText.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams tipsTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipsTextParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		tipsTextParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.disclaimer_view_nomore_tips_text_left_margin);
		this.noMoreTipsRow.addView(this.noMoreTipsText, tipsTextParams);
		this.buttonRow = new LinearLayout(getContext());
		this.buttonRow.setPadding((int) ResourceUtil.getDimension(R.dimen.disclaimer_view_confirm_button_horizontal_margin), 0,
				(int) ResourceUtil.getDimension(R.dimen.disclaimer_view_confirm_button_horizontal_margin), 0);
		LayoutParams buttonRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonRowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		buttonRowParams.bottomMargin = (int) ResourceUtil.getDimension(R.dimen.disclaimer_view_confirm_button_bottom_margin);
		addView(this.buttonRow, buttonRowParams);
		this.cancelButton = new Button(getContext());
		this.cancelButton.setOnClickListener(this);
		this.cancelButton.setGravity(Gravity.CENTER);
		this.cancelButton.setText(ResourceUtil.getString(R.string.disclaimer_cancel_button_text));
		// Width 0 with weight 1 on both buttons splits the row equally; the inner margins, right
		// on cancel and left on confirm, use the same dimension, so the gap between the buttons is
		// twice that value.
		LayoutParams cancelButtonParams = new LayoutParams(0,
				(int) ResourceUtil.getDimension(R.dimen.disclaimer_view_confirm_button_height));
		cancelButtonParams.rightMargin = (int) ResourceUtil.getDimension(R.dimen.dialog_recommend_cancel_button_center_marginleft);
		cancelButtonParams.weight = 1.0f;
		this.buttonRow.addView(this.cancelButton, cancelButtonParams);
		this.confirmButton = new Button(getContext());
		this.confirmButton.setOnClickListener(this);
		this.confirmButton.setGravity(Gravity.CENTER);
		this.confirmButton.setText(ResourceUtil.getString(R.string.disclaimer_confirm_button_text));
		LayoutParams confirmButtonParams = new LayoutParams(0,
				(int) ResourceUtil.getDimension(R.dimen.disclaimer_view_confirm_button_height));
		confirmButtonParams.leftMargin = (int) ResourceUtil.getDimension(R.dimen.dialog_recommend_cancel_button_center_marginleft);
		confirmButtonParams.weight = 1.0f;
		this.buttonRow.addView(this.confirmButton, confirmButtonParams);
		// Styling runs after all children exist; the checkbox's own button image is replaced so
		// that only the background shows its state.
		if (this.noMoreCheckBox != null) {
			this.noMoreCheckBox.setButtonDrawable(17170445);
			StateListDrawable disclaimerDrawable = new StateListDrawable();
			disclaimerDrawable.addState(new int[] { 16842912 },
					ResourceUtil.getDrawable("disclaimerview_nomore_tip_selected.png"));
			// The wildcard state is added last because the first matching entry wins; it supplies
			// the default image.
			disclaimerDrawable.addState(StateSet.WILD_CARD,
					ResourceUtil.getDrawable("disclaimerview_nomore_tip_default.png"));
			this.noMoreCheckBox.setBackgroundDrawable(disclaimerDrawable);
		}
		if (this.noMoreTipsText != null) {
			this.noMoreTipsText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
			this.noMoreTipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.disclaimer_view_nomore_tips_text_size));
		}
		if (this.confirmButton != null) {
			// Confirm gets a filled color selector and background-colored text, while cancel below
			// gets a gradient selector whose transparent color depends on night mode, plus a text
			// color list.
			this.confirmButton.setBackgroundDrawable(ChannelDrawables
					.createColorSelector(ThemeManager.getInstance().theme.getColor("default_black"),
							ThemeManager.getInstance().theme.getColor("default_grey")));
			this.confirmButton.setTextColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
			this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.disclaimer_view_confirm_button_text_size));
		}
		if (this.cancelButton != null) {
			this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.disclaimer_view_confirm_button_text_size));
			this.cancelButton.setBackgroundDrawable(ChannelDrawables.createGradientSelector(
					ThemeManager.getInstance().theme.getColor("default_black"), ThemeManager.getInstance().theme.getColor("default_grey"),
					ChannelDrawables.getTransparentColor(!ResourceUtil.isNightMode())));
			this.cancelButton.setTextColor(ChannelDrawables.createTextColorList(
					ThemeManager.getInstance().theme.getColor("default_black"),
					ThemeManager.getInstance().theme.getColor("default_grey"),
					ThemeManager.getInstance().theme.getColor("default_grey")));
		}
	}

	/** Renders the HTML license text into the license view and cleans up its spans and blank lines. */
	public final void setLicenseText(String licenseText) {
		if (this.licenseView != null) {
			LicenseScrollView tempLicenseView = this.licenseView;
			// Each literal <p> is replaced by the indentation text before parsing, so every
			// paragraph opens with it; a null or empty indentation passes the source through
			// unchanged. The cast assumes Html.fromHtml returns a SpannableStringBuilder, which
			// the in-place edits below need.
			SpannableStringBuilder result = (SpannableStringBuilder) Html
					.fromHtml(tempLicenseView.indentation != null && tempLicenseView.indentation.length() > 0
							? licenseText.replaceAll("<p>", tempLicenseView.indentation)
							: licenseText);
			// Strips trailing newlines one at a time: for abc followed by two newlines (length 5),
			// it removes index 4 and then index 3, and stops at c.
			int i = result.length();
			while (i > 0 && result.charAt(i - 1) == 10) {
				result.replace(i - 1, i, "");
				i--;
			}
			// The span array is taken before the loop, so the replacement spans added inside it
			// are not revisited; each link keeps its URL and range but is redrawn in linkColor
			// with no underline.
			for (URLSpan spanObj : result.getSpans(0, result.length(), URLSpan.class)) {
				int spanStart = result.getSpanStart(spanObj);
				int spanEnd = result.getSpanEnd(spanObj);
				result.removeSpan(spanObj);
				result.setSpan(new NoUnderlineURLSpan(spanObj.getURL(), tempLicenseView.linkColor), spanStart,
						spanEnd, 0);
			}
			RelativeSizeSpan[] spannableArr = result.getSpans(0, result.length(),
					RelativeSizeSpan.class);
			// Only the first RelativeSizeSpan in the array is centered and recolored with
			// default_dark; any further sized runs keep their default look.
			if (spannableArr.length > 0) {
				RelativeSizeSpan param = spannableArr[0];
				int spanStart = result.getSpanStart(param);
				int spanEnd = result.getSpanEnd(param);
				result.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), spanStart, spanEnd, 33);
				result.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().theme.getColor("default_dark")), spanStart,
						spanEnd, 33);
			}
			StyleSpan[] styleSpanArr = result.getSpans(0, result.length(), StyleSpan.class);
			// Likewise only the first StyleSpan is removed, which drops that run's style; any
			// others stay.
			if (styleSpanArr.length > 0) {
				result.removeSpan(styleSpanArr[0]);
			}
			// collapse double line breaks into single ones
			for (i = result.length(); --i > 0;) {
				// The scan runs from the end down to index 1, so charAt(i - 1) never reads below
				// 0. For a, newline, newline, b (length 4), i = 2 sees two newlines and deletes
				// index 1, leaving a, newline, b; the extra decrement after any newline then skips
				// its predecessor.
				if (result.charAt(i) == 10) {
					if (result.charAt(i - 1) == 10) {
						result.replace(i - 1, i, "");
					}
					i--;
				}
			}
			tempLicenseView.textView.setText(result);
			// Scrolls back to the top so new text is shown from its start.
			tempLicenseView.scrollTo(0, 0);
		}
	}

	public final void hideNoMoreTips() {
		if (this.noMoreTipsContainer != null) {
			// INVISIBLE keeps the row's space, so the buttons do not move up.
			this.noMoreTipsContainer.setVisibility(View.INVISIBLE);
		}
	}

	public final void setNoMoreChecked(boolean status) {
		if (this.noMoreCheckBox != null) {
			this.noMoreCheckBox.setChecked(status);
		}
	}

	public final boolean isNoMoreChecked() {
		// Both accessors tolerate a null checkbox; in that case isNoMoreChecked reports false.
		if (this.noMoreCheckBox != null) {
			return this.noMoreCheckBox.isChecked();
		}
		return false;
	}

	@Override
	public final void onClick(View view) {
		// Confirm reports no checkbox state; only cancel passes the current isNoMoreChecked value.
		// A click with no listener is ignored.
		if (view == this.confirmButton) {
			if (this.listener != null) {
				this.listener.onConfirmed();
			}
		} else if (this.cancelButton == view && this.listener != null) {
			this.listener.onCancelled(isNoMoreChecked());
		}
	}
}
