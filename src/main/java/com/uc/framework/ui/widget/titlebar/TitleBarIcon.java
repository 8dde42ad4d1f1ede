/*
 * Title bar action item: a FrameLayout that may hold an IconView and a TextView, and carries the
 * actionId passed to TitleBarBase.onItemClick. initResource applies the themed text size, icon,
 * text colour states and background. loadIcon picks a custom drawable first, then a theme drawable
 * by name, then a URL. Presses fade only the icon, through onTouchEvent and a posted
 * PressResetRunnable; the text colour has its own state list.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

/**
 * TitleBar上的ActionItem。<br/>
 * 本质是就是一个IconView与可选的TextView<br/>
 * 除此之外该类还实现了按下时图标变淡的功能<br/>
 *
 */
public final class TitleBarIcon extends FrameLayout {

	private String iconUrl;
	public String iconName;
	private Drawable customIcon;
    private String colorName;
    private String backgroundName;
    private boolean clickable;
    private boolean pressFeedback;
	/**
	 * Package-private, and read by TitleBarBase.onItemClick when this item is clicked.
	 */
	int actionId;
	/**
	 * iconView and textView are not created in this class. They stay null until assigned, and
	 * every method here checks them for null before use.
	 */
	public IconView iconView;
	public TextView textView;
	public int itemSize;
	
	public TitleBarIcon(Context context) {
		super(context);
		colorName = "default_yellow";
		pressFeedback = true;
		clickable = true;
		ThemePackage theme = ThemeManager.getInstance().currentTheme;
        int padding = (int) ThemePackage.getDimension(R.dimen.titlebar_action_item_padding);
        setPadding(padding, 0, padding, 0);
        itemSize = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width);
		initResource();
	}
	
	private int getNormalColor() {
        return ThemeManager.getInstance().currentTheme.getColor(colorName);
	}
	
	private int getDisabledColor() {
		// 把颜色的alpha改为0x2f
		return (getNormalColor() & 0xffffff) | 0x2f000000;
	}

	public void initResource() {
	    ThemePackage theme = ThemeManager.getInstance().currentTheme;
		// Text settings apply only if textView is already assigned. The call from the constructor
		// happens while it is still null, so initResource must be called again once textView is
		// set.
		if (textView != null) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemePackage.getDimension(R.dimen.defaultwindow_title_right_size));
		}
		loadIcon();

        if(pressFeedback){
            if (textView != null) {
                // A ColorStateList takes the first entry whose states all match. Pressed is
                // therefore checked before enabled, and the empty set catches the disabled case;
                // for example, a pressed enabled item gets the normal colour with alpha 0x80.
                textView.setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed },
                        new int[] { android.R.attr.state_enabled }, new int[0] }, new int[] { (getNormalColor() & 0xffffff) | 0x80000000,
                        getNormalColor(), getDisabledColor() }));
            }
        }else{
            if (textView != null) {
                // Without press feedback, the only entries are enabled for the normal colour and
                // the empty set for the disabled colour.
                textView.setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_enabled }, new int[0] }, new int[] {
                        getNormalColor(), getDisabledColor() }));
            }
        }
		// A null or empty backgroundName removes any background.
		if (TextUtils.isEmpty(backgroundName)) {
			setBackgroundDrawable(null);
		} else {
			setBackgroundDrawable(ResourceUtil.getDrawable(backgroundName));
		}
	}

	public void loadIcon() {
		if (iconView != null) {
			ThemePackage theme = ThemeManager.getInstance().currentTheme;
			// A custom drawable takes priority over both names and goes through the theme's
			// transformDrawable before it is shown.
			if (customIcon != null) {
				theme.transformDrawable(customIcon);
                iconView.setImageDrawable(customIcon);
            } else {
            	Drawable icon = null;
            	if (!TextUtils.isEmpty(iconName)) {  // iconName优先于iconUrl
            		icon = theme.getDrawable(iconName);
            	} else if (!TextUtils.isEmpty(iconUrl)){
            		icon = theme.loadDrawable(iconUrl, 320);
            	}
            	// If no source gives a drawable, the image already on iconView stays.
            	if (icon != null) {
            		iconView.setImageDrawable(icon);
            	}
            }
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (iconView != null) {
			if (enabled) {
				iconView.setAlpha(0xff);
			} else {
				// The disabled icon alpha of 90 lasts, because onTouchEvent skips press handling
				// while disabled, so applyPressed(false) never resets it to 0xff.
				iconView.setAlpha(90);
			}
		}
		if (textView != null) {
			textView.setEnabled(enabled);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean rc = super.onTouchEvent(event);
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				applyPressed(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The reset is posted so that it runs on a later pass of the UI thread's message
				// queue, not during this event.
				post(new PressResetRunnable(this));
				break;
			}
		}
		return rc;
	}

    void applyPressed(boolean pressed) {
        // With pressFeedback off, a press leaves the icon unchanged, and the text's state list,
        // chosen in initResource by the same flag, has no pressed entry either.
        if (pressFeedback) {
            if (iconView != null) {
                if (pressed) {
                    iconView.setAlpha(0x80);
                } else {
                    iconView.setAlpha(0xff);
                }
            }
        }
    }
}
