/*
 * Account edit window that puts a Save button in the title bar and shows an AccountItemGroup as
 * its content. The page registers itself as the avatar item's listener. Its onInputChanged
 * callback stores the text and enables Save only for input of at least two characters. A Save
 * click then hands the stored text and selectedIndex to the OnSaveListener.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.infoflow.yunos.R;

/**
 * 帐号编辑窗口
 * 
 */

public final class AccountEditPage extends BaseWindow
		implements View.OnClickListener, InputChangeListener {
	// 内容
	AccountItemGroup contentView;
	// 保存
	OnSaveListener listener;
	// 选中的是第几个 item
	int selectedIndex;
	// 昵称
	private String pendingText;
	// 保存按钮
	private TextView saveButton;

	public AccountEditPage(Context context, WindowEventListener listener) {
		super(context, listener);

		final TitleBarBase titleBar = getTitleBar();
		if (titleBar != null) {
			saveButton = new TextView(getContext());
			saveButton.setText(ResourceUtil.getString(R.string.account_mgmt_save));
			saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.common_text_size_18));
			saveButton.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_grey"));
			// onClick matches id 1 to recognise this button.
			saveButton.setId(1);
			saveButton.setOnClickListener(this);
			// The button starts disabled and grey until onInputChanged receives valid text.
			saveButton.setEnabled(false);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.rightMargin = (int) ResourceUtil.getDimension(R.dimen.common_margin_22);
			titleBar.addView(saveButton, params);
		}
	}

	@Override
	public final void setTitle(String title) {
		final TitleBarBase titleBar = getTitleBar();
		if (titleBar != null) {
			titleBar.setTitle(title);
		}
	}

	@Override
	protected final View createContentView() {
		contentView = new AccountItemGroup(getContext());
		contentView.setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_background_color"));
		if (contentView.avatarItem != null) {
			contentView.avatarItem.listener = this;
		}
		container.addView(contentView, createContentLayoutParams());
		return contentView;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case 1: // 保存
			if (listener != null) {
				// pendingText is null unless the last input had two or more characters, and in
				// that case the button is disabled.
				listener.onSave(pendingText, selectedIndex);
			}
			break;
		}
	}

	@Override
	public final void onInputChanged(String text) {
		// For example, "a" clears pendingText and greys the button, while "ab" stores it and turns
		// the button yellow. Null and empty text count as invalid.
		if (StringUtils.isNotEmpty(text) && text.length() >= 2) {
			pendingText = text;
			saveButton.setEnabled(true);
			saveButton.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_yellow"));
		} else {
			pendingText = null;
			saveButton.setEnabled(false);
			saveButton.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_grey"));
		}
	}

	@Override
	public final void refreshTheme() {
		super.refreshTheme();
		// contentView is null until createContentView runs, hence the check; the background is
		// reapplied because the theme colour may have changed.
		if (contentView != null) {
			contentView.refreshTheme();
			contentView.setBackgroundColor(ThemeManager.getInstance().themePackage.getColor("default_background_color"));
		}
	}
}
