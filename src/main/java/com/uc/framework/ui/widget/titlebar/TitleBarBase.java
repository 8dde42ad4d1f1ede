/*
 * Base title bar built on a RelativeLayout: a back button pinned left, a bold centred title, and a
 * StripLayout supplied by a subclass pinned right. Back clicks go through BackClickListener and
 * strip item clicks arrive at onItemClick. Both end at the one OnActionListener, the back button
 * with a fixed id and strip items with their own actionId. After a theme change, refreshTheme
 * re-reads the background colour and asks the strip to reload its resources.
 */
package com.uc.framework.ui.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.TextView;
import com.uc.framework.ui.widget.strip.StripItemListener;
import com.uc.framework.ui.widget.strip.StripLayout;
import com.uc.infoflow.yunos.R;

/**
 * ActionBar的基类。<br/>
 * 负责展现ActionBar基本外观，<br/>
 *   并持有一个StripLayout布局用于容纳右侧的Action按钮<br/>
 * 为实现异形或自定义外观，可继承该类实现。
 *
 */
public abstract class TitleBarBase extends RelativeLayout implements StripItemListener {

	/**
	 * BackClickListener reads this field directly on every click, so a replacement listener also
	 * covers later back clicks.
	 */
	protected OnActionListener listener;
	protected Button backButton;
	protected TextView titleView;
	protected StripLayout rightAction;
	
	private String backgroundColorName = "default_background_color";
	private int backgroundColor = Color.WHITE;
	/**
	 * initResource uses backgroundColor only when this flag is true; otherwise it uses the theme
	 * colour named by backgroundColorName.
	 */
	private boolean useCustomBackground = false;

	public TitleBarBase(Context context, OnActionListener listener) {
		super(context);
		this.listener = listener;
		
		// 标题栏左箭头
		backButton = new Button(getContext());
		backButton.setBackgroundDrawable(ResourceUtil.getDrawable("infoflow_titlebar_back.png"));
		// The back button is a square, using the item-width dimension for both width and height,
		// and is vertically centred with a left margin.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width), (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_item_width));
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
		lp.leftMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_left_margin);
		addView(backButton, lp);
		
		// 标题文字
		titleView = new TextView(getContext());
		titleView.setTextColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
		titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.defaultwindow_title_text_size));
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
		addView(titleView, lp);
		
		// 标题栏右action
		rightAction = createActionView();
		// createActionView has just run inside this constructor, before any subclass constructor
		// body, so an override sees subclass fields still unset. Its result is anchored right and
		// vertically centred.
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
		// The left-margin dimension is reused here, so the strip sits as far from the right edge
		// as the back button does from the left.
		lp.rightMargin = (int) ResourceUtil.getDimension(R.dimen.infoflow_titlebar_left_margin);
		addView(rightAction, lp);
		
		// This applies only this bar's background. The strip's initResources is called from
		// refreshTheme, not here.
		initResource();
		// 事件监听
		backButton.setOnClickListener(new BackClickListener(this));
	}

	/*
	 * 初始加载资源
	 */
	private void initResource() {
		setBackgroundColor(useCustomBackground ? backgroundColor : ThemeManager.getInstance().currentTheme.getColor(backgroundColorName));
	}
	
	/**
	 * 刷新主题设置
	 */
	public void refreshTheme() {
		// The bar's background is refreshed first and then the strip's resources. The back button
		// drawable and the title colour set in the constructor are not re-read here.
		initResource();
		rightAction.initResources();
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	/**
	 * 重写该方法设置自己的ActionBar。
	 */
	public abstract StripLayout createActionView();

	@Override
	public void onItemClick(TitleBarIcon item) {
		// A null listener makes strip clicks no-ops, matching the back button's check.
		if (listener != null) {
			listener.onAction(item.actionId);
		}
	}

}
