/*
 * Nickname row of the account edit window. The base title shows a change-nickname label, and a
 * right-aligned text view between the title column and the arrow shows the nickname. A click on
 * the row is forwarded to the OnNicknameClickListener. refreshTheme adds the nickname's text size
 * and colour.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

/**
 * 昵称 item view
 * 
 */
public final class NicknameItemView extends AccountItemView {
    // 监听器
    OnNicknameClickListener listener;
	// 昵称文字
    private TextView inputView;
	
	public NicknameItemView(Context context) {
		super(context);
		final ThemePackage tp = ThemeManager.getInstance().themePackage;
		setTitleText(ThemePackage.getString(R.string.account_mgmt_change_nickname));
		if (inputView == null) {
			inputView = new TextView(getContext());
			inputView.setHint(ResourceUtil.getString(R.string.acocunt_mgmt_nickname_edittext_hint));
			inputView.setHintTextColor(ThemeManager.getInstance().themePackage.getColor("default_grey"));
			inputView.setSingleLine();
			// The view is 20 ems wide, and longer nicknames end in an ellipsis.
			inputView.setEms(20);
			inputView.setEllipsize(TextUtils.TruncateAt.END);
			inputView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			inputView.setBackgroundDrawable(null);
		}
        addView(inputView, createMiddleLayoutParams());
		
		// Called only after inputView is added, because this override dereferences it. The base
		// constructor does not call refreshTheme, so the override never runs before inputView
		// exists.
		refreshTheme();
		
		// The adapter reads listener at click time, so listener may be assigned after
		// construction.
		setOnClickListener(new NicknameItemClickAdapter(this));
	}
	
	@Override
	protected final RelativeLayout.LayoutParams createMiddleLayoutParams() {
        RelativeLayout.LayoutParams paramsSecond = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsSecond.addRule(LEFT_OF, 3);
        paramsSecond.addRule(RIGHT_OF, 2);
        paramsSecond.addRule(CENTER_VERTICAL);
        paramsSecond.rightMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_middle_view_right_margin);
        return paramsSecond;
	}
	
	public final void setNicknameText(String nickName) {
        inputView.setText(nickName);
	}
	
	@Override
	public final void refreshTheme() {
		super.refreshTheme();
		final ThemePackage tp = ThemeManager.getInstance().themePackage;
		// super first applies the background and title styles; this adds the nickname's size and
		// black colour.
		inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemePackage.getDimension(R.dimen.account_mgmt_item_second_textsize));
		inputView.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_black"));
	}
}
