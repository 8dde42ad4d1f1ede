/*
 * Vertical container meant to hold a header item, a nickname item and divider lines, with the item
 * height and divider margins read from dimension resources in the constructor. addDivider records
 * every divider it creates, so refreshTheme can recolour them all, along with both items, for the
 * current theme.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 帐号编辑窗口 item 的容器 view
 * 
 *
 */
public final class AccountGroupView extends LinearLayout {
	// 布局容器
    LinearLayout contentLayout;
	// 头像View
    HeaderItemView headerItem;
	// 昵称View
    NicknameItemView nicknameItem;
	// item 高低
    int itemHeight;
	// divider 上外边距
    int dividerTopMargin;
	// divider左侧边距
    int dividerLeftMargin;
	// divider右侧边距
    int dividerRightMargin;
	// 分割线
    private List dividers;
	
	public AccountGroupView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		itemHeight = 0;
		dividerTopMargin = 0;
		dividerLeftMargin = 0;
		dividerRightMargin = 0;
		itemHeight = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_height);
		dividerTopMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_divider_top_margin);
		dividerLeftMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_divider_left_margin);
		dividerRightMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_divider_right_margin);
		dividers = new ArrayList();
	}

	/**
	 * Each divider fills the parent's width at the divider-height dimension and is added to the
	 * list before being attached.
	 */
	final void addDivider(ViewGroup parent, int topMargin, int leftMargin, int rightMargin) {
		View divider = new View(getContext());
		dividers.add(divider);
		android.widget.LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_divider_height));
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;
		parent.addView(divider, params);
	}
	
	public final void refreshTheme() {
		// headerItem and nicknameItem must be set before this is called, because both are
		// dereferenced without a null check.
		headerItem.refreshTheme();
		nicknameItem.refreshTheme();
		ThemePackage tp = ThemeManager.getInstance().themePackage;
		// The loop body is empty: the update clause both advances the iterator and colours each
		// divider light grey.
		for (Iterator iterator = dividers.iterator(); iterator.hasNext(); ((View) iterator.next()).setBackgroundColor(tp.getColor("default_light_grey")));
	}
}
