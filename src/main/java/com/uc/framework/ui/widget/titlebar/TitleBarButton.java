/*
 * Title bar button with a square icon and a single-line title laid out in a row; the title starts
 * GONE. Theme colours are looked up by name on each use, so initResource and the state methods
 * follow the current theme. A press dims the icon and title, and PressResetTask, posted on
 * release, restores them. setEnabled applies a stronger dimming that lasts while the button is
 * disabled.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

/**
 * ActionBar上的按钮元素
 *
 */
public final class TitleBarButton extends LinearLayout {
	
	private ImageView icon;
	private TextView title;
	private int itemSize;
	private int itemPadding;
	private String colorName;
	private String iconName;
	
	public TitleBarButton(Context context) {
		super(context);
		colorName = "default_white";
		iconName = "infoflow_titlebar_back.png";
		ThemePackage theme = ThemeManager.getInstance().currentTheme;
		icon = new ImageView(getContext());
		itemSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width);
		itemPadding = (int) ThemePackage.getDimension(R.dimen.titlebar_action_item_padding);
		// The icon is itemSize square with itemPadding on both sides, so it takes itemSize + 2 *
		// itemPadding across; for example, 40px and 8px give 56px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
		params.setMargins(itemPadding, 0, itemPadding, 0);
		icon.setLayoutParams(params);
		
		title = new TextView(getContext());
		title.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemePackage.getDimension(R.dimen.defaultwindow_title_text_size));
		title.setPadding(0, 0, (int) ThemePackage.getDimension(R.dimen.titlebar_title_text_padding), 0);
		title.setGravity(Gravity.CENTER);
		title.setSingleLine();
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setVisibility(View.GONE);
		
		addView(icon);
		addView(title);
		// This must come after both children exist, because it writes to title and icon.
		initResource();
	}
	
	public void initResource() {
		title.setTextColor(getTextColor());
		icon.setImageDrawable(ResourceUtil.getDrawable(iconName));
	}

	/* (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass call runs first so normal click and pressed-state handling still happen,
		// and its return value is passed back unchanged.
		boolean rc = super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                applyPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Posting defers the reset to a later pass of the UI thread's message queue
                // instead of doing it while this event is handled.
                post(new PressResetTask(this));
                break;
            }
        }
		return rc;
	}

	/**
	 * Pressing sets the icon's alpha to 128 of 255 and sets the title colour's alpha byte to 0x80
	 * while keeping its RGB; for example, 0xFFFFFFFF becomes 0x80FFFFFF. Releasing restores full
	 * alpha and the theme colour.
	 */
	void applyPressed(boolean pressed) {
		if (icon != null) {
			if (pressed) {
				icon.setAlpha(128);
			} else {
				icon.setAlpha(0xff);
			}
		}
		if (title != null) {
			if (pressed) {
				title.setTextColor((getTextColor() & 0xffffff) | 0x80000000);
			} else {
				title.setTextColor(getTextColor());
			}
		}
	}

	/**
	 * Read from the current theme on every call, so no colour is cached across theme changes.
	 */
	private int getTextColor() {
		return ThemeManager.getInstance().currentTheme.getColor(colorName);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
	    // The superclass call comes first so isEnabled already reports the new state, which
	    // onTouchEvent checks before applying press feedback.
	    super.setEnabled(enabled);
        if (icon != null) {
            if (enabled) {
                icon.setAlpha(0xff);
            } else {
                icon.setAlpha(90);
            }
        }
        if (title != null) {
            if (enabled) {
                title.setTextColor(getTextColor());
            } else {
                // Disabled uses icon alpha 90 and title alpha byte 0x2F with the RGB kept; for
                // example, 0xFFFFFFFF becomes 0x2FFFFFFF.
                title.setTextColor((getTextColor() & 0xffffff) | 0x2F000000);
            }
        }
	}
}
