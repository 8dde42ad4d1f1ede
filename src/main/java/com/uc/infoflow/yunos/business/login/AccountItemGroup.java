/*
 * Vertical container that stacks a divider, an avatar item and a second divider inside an inner
 * LinearLayout, using the height and margins from dimension resources. Dividers are kept in a list
 * so refreshTheme can recolour them together with the avatar item. The constructor applies the
 * theme once at its end.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 头像 item 的容器 view
 * 
 */
public final class AccountItemGroup extends LinearLayout {

	private int itemHeight = 0;
	private int dividerTopMargin = 0;
	private int dividerLeftMargin = 0;
	private int dividerRightMargin = 0;
	/**
	 * Holds every divider created by addDivider, in creation order; refreshTheme recolours only
	 * these.
	 */
	private List dividers;
	private LinearLayout contentLayout;
	// 头像
	AvatarItemView avatarItem;

	public AccountItemGroup(Context context) {
		super(context);

		setOrientation(VERTICAL);
		this.itemHeight = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_height);
		this.dividerTopMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_divider_top_margin);
		this.dividerLeftMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_divider_left_margin);
		this.dividerRightMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_divider_right_margin);
		// The list must exist before the first addDivider call below, which appends to it.
		dividers = new ArrayList();
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(VERTICAL);
		addDivider(contentLayout, dividerTopMargin, dividerLeftMargin, dividerRightMargin);
		avatarItem = new AvatarItemView(getContext());
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// The item uses the same left and right margins as the dividers, so it lines up with the
		// lines above and below it.
		params.rightMargin = dividerRightMargin;
		params.leftMargin = dividerLeftMargin;
		contentLayout.addView(avatarItem, params);
		// The lower divider has no top margin, so it sits directly under the item.
		addDivider(contentLayout, 0, dividerLeftMargin, dividerRightMargin);
		addView(contentLayout);

		// Runs last because refreshTheme dereferences avatarItem and walks the divider list.
		refreshTheme();
	}

	private void addDivider(ViewGroup root, int topMargin, int leftMargin, int rightMargin) {
		View divider = new View(getContext());
		dividers.add(divider);
		LinearLayout.LayoutParams params =
				new LayoutParams(LayoutParams.MATCH_PARENT, (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_divider_height));
		params.topMargin = topMargin;
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;
		root.addView(divider, params);
	}

	public final void refreshTheme() {
		ThemePackage tp = ThemeManager.getInstance().themePackage;
		for (View divider : (List<View>) dividers) {
			divider.setBackgroundColor(tp.getColor("default_light_grey"));
		}

		avatarItem.refreshTheme();
	}
}
