/*
 * Builds a scrollable license panel: a vertical layout holding a back button, the license text and
 * a second back button, with both buttons created hidden. The text uses a UrlLinkMovementMethod
 * whose listener is this view, which is what lets it click URL links.
 * DisclaimerView.setLicenseText reads the indentation and linkColor fields and writes the parsed
 * text into textView.
 */
package com.uc.infoflow.yunos.business.disclaimer;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

public final class LicenseScrollView extends ScrollView implements View.OnClickListener, DisclaimerLinkListener {
	private DisclaimerViewCallback callback = null;
	/**
	 * Both fields are read once at construction; setLicenseText uses indentation to replace each
	 * <p> tag and linkColor for every link, so a later theme change does not alter them.
	 */
	String indentation = ResourceUtil.getString(R.string.licenseview_indentation);
	int linkColor = ThemeManager.getInstance().theme.getColor("default_yellow");
	TextView textView;
	Button backButton;
	Button bottomBackButton;

	public LicenseScrollView(Context context) {
		super(context);
		this.textView = new TextView(context);
		this.textView.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
		this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.licenseview_font_size));
		// The extra spacing is the dimension truncated to whole pixels, with a multiplier of 1.
		this.textView
				.setLineSpacing((float) ((int) ResourceUtil.getDimension(R.dimen.licenseview_line_space)), 1.0f);
		UrlLinkMovementMethod movementMethod = new UrlLinkMovementMethod();
		// Without this listener, the movement method would leave URL links unclicked.
		movementMethod.listener = this;
		this.textView.setMovementMethod(movementMethod);
		// Zero height with weight 1 gives the text the height left between the two buttons.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		textParams.weight = 1.0f;
        int buttonPadding = (int) ResourceUtil.getDimension(R.dimen.licenseview_return_button_horizontal_padding);
        this.backButton = new Button(context);
        this.backButton.setText(ResourceUtil.getString(R.string.back));
        this.backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.licenseview_return_button_font_size));
        this.backButton.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.backButton.setBackgroundDrawable(createButtonBackground());
        this.backButton.setPadding(buttonPadding, 0, buttonPadding, 0);
        this.backButton.setOnClickListener(this);
        this.backButton.setVisibility(View.GONE);
        this.bottomBackButton = new Button(context);
        this.bottomBackButton.setText(ResourceUtil.getString(R.string.back));
        this.bottomBackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.licenseview_return_button_font_size));
        this.bottomBackButton.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        this.bottomBackButton.setBackgroundDrawable(createButtonBackground());
        this.bottomBackButton.setPadding(buttonPadding, 0, buttonPadding, 0);
        this.bottomBackButton.setOnClickListener(this);
        this.bottomBackButton.setVisibility(View.GONE);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
		layout.setPadding((int) ResourceUtil.getDimension(R.dimen.licenseview_horizontal_padding),
				(int) ResourceUtil.getDimension(R.dimen.licenseview_vertical_padding),
				(int) ResourceUtil.getDimension(R.dimen.licenseview_horizontal_padding),
				(int) ResourceUtil.getDimension(R.dimen.licenseview_vertical_padding));
		layout.addView(this.backButton, buttonParams);
		layout.addView(this.textView, textParams);
		layout.addView(this.bottomBackButton, buttonParams);
		// Stretches the content to at least the viewport height, so the weighted text fills the
		// space when the license is short.
		setFillViewport(true);
		setVerticalFadingEdgeEnabled(false);
		addView(layout);
		DensityUtil.setScrollbarThumb(this, ThemeManager.getInstance().theme.getDrawable("scrollbar_thumb.9.png"));
	}

	public final void setTextSize(int size) {
		if (this.textView != null) {
			// The size is taken in pixels, not scaled units.
			this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	/**
	 * Builds a fresh drawable per call so each button keeps its own state; the wildcard entry
	 * comes last because the first matching state wins, which makes it the fallback image.
	 */
	private static StateListDrawable createButtonBackground() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { 16842919 }, ResourceUtil.getDrawable("licenseview_button_pressed.png"));
		stateListDrawable.addState(StateSet.WILD_CARD, ResourceUtil.getDrawable("licenseview_button_normal.png"));
		return stateListDrawable;
	}

	@Override
	public final void onClick(View view) {
	}
}
