/*
 * Base row for the account edit window: a left column of title and error text, an arrow image on
 * the right, and a middle slot that subclasses fill using createMiddleLayoutParams. Views are
 * placed by RelativeLayout rules keyed on fixed ids: 1 for the title, 2 for the text column and 3
 * for the arrow. The constructor sets no text sizes or colours. Those come only from refreshTheme,
 * which subclasses call once their own views exist.
 */
package com.uc.infoflow.yunos.business.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;

/**
 * 帐号编辑窗口 item 的根节点
 * 
 *
 */
public abstract class AccountItemView extends RelativeLayout {
    private LinearLayout textContainer;
    protected TextView titleView;
    private TextView errorView;
    protected ImageView arrowView;
	
	public AccountItemView(Context context) {
		super(context);

		// The whole row is clickable, not only its child views.
		setClickable(true);
		// 左侧文字布局
		textContainer = new LinearLayout(getContext());
		textContainer.setId(2);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		final ThemePackage tp = ThemeManager.getInstance().themePackage;
		// The left column is pinned to the parent's left edge and vertically centred, with a left
		// margin taken from resources.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = (int) ThemePackage.getDimension(R.dimen.account_mgmt_item_left_view_left_margin);
        addView(textContainer, params);

		// 标题文字
		titleView = new TextView(getContext());
		titleView.setId(1);
		titleView.setSingleLine();
		// A title too long for one line is shortened with an ellipsis in the middle.
		titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		textContainer.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// 错误文字
		errorView = new TextView(getContext());
		errorView.setSingleLine();
		errorView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		errorView.setGravity(Gravity.CENTER_VERTICAL);
		// The error line is hidden and takes no space until setErrorTips receives non-empty text.
		errorView.setVisibility(View.GONE);
		textContainer.addView(errorView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// 右侧 >
		arrowView = new ImageView(getContext());
		arrowView.setId(3);
		ResourceUtil.setImageDrawable(arrowView, ResourceUtil.getDrawable("account_mgnt_next.png"));
		RelativeLayout.LayoutParams paramsIndicator = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsIndicator.addRule(ALIGN_PARENT_RIGHT);
		paramsIndicator.addRule(CENTER_VERTICAL);
		paramsIndicator.rightMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_right_view_right_margin);
        addView(arrowView, paramsIndicator);
	}
	
	/**
	 * Places the middle view right of the text column (id 2) and left of the arrow (id 3), and
	 * centres it vertically.
	 */
	protected RelativeLayout.LayoutParams createMiddleLayoutParams() {
        RelativeLayout.LayoutParams paramsSecond = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsSecond.addRule(LEFT_OF, 3);
        paramsSecond.addRule(RIGHT_OF, 2);
        paramsSecond.addRule(CENTER_VERTICAL);
        paramsSecond.rightMargin = (int) ResourceUtil.getDimension(R.dimen.account_mgmt_item_middle_view_right_margin);
        return paramsSecond;
	}
	
	public void refreshTheme() {
		final ThemePackage tp = ThemeManager.getInstance().themePackage;
		// Background, sizes and colours are all reapplied from the current theme package, so a
		// theme switch only needs this call.
		setBackgroundDrawable(ResourceUtil.getDrawable("account_mgmt_item_bg_selector.xml"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.account_mgmt_item_textsize));
		titleView.setTextColor(tp.getColor("default_black"));
		errorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.account_mgmt_item_error_tips_textsize));
		errorView.setTextColor(ThemeManager.getInstance().themePackage.getColor("default_red"));
	}
	
	public final void setErrorTips(String errorTips) {
		// Null or empty text hides the error line but leaves its old text in place; any other text
		// is shown.
		if (StringUtils.isEmpty(errorTips)) {
			errorView.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.VISIBLE);
			errorView.setText(errorTips);
		}
	}
	
	protected final void setTitleText(String text) {
		// Null or empty text is ignored, and the previous title stays.
		if (StringUtils.isNotEmpty(text)) {
			titleView.setText(text);
		}
	}
}
