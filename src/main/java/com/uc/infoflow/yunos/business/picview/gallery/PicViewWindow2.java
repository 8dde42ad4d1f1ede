/*
 * A black full-screen window base for picture viewing, with a lazily built title bar and comment
 * toolbar. initCommentBar and initTitleBar add the bars to the base layer once, hidden. showBars
 * builds and shows both, hideBars hides them, and release empties the base layer and forgets both,
 * so the next showBars rebuilds them. While a slide controller is set, touches, scrolls and
 * drawing of the scrolled window go through it.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.WindowLayoutParams;
import com.uc.framework.WindowManager;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.picview.AddCommentView;
import com.uc.infoflow.yunos.business.picview.PicViewTitleBar;
import com.uc.infoflow.yunos.business.picview.PicViewTitleBarListener;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarData;
import com.uc.infoflow.yunos.webcontent.toolbar.model.ToolbarItemData;
import com.uc.infoflow.yunos.webcontent.webwindow.ToolbarLayout;
import com.uc.infoflow.yunos.webcontent.webwindow.ActionListener;

import java.util.ArrayList;
import java.util.List;
import com.uc.framework.BaseWindow;
import com.uc.framework.SlideCallback;
import com.uc.framework.SlideGestureController;
import com.uc.framework.WindowLayerMode;
import com.uc.framework.WindowEventListener;

public abstract class PicViewWindow2 extends BaseWindow implements PicViewTitleBarListener, ActionListener, SlideCallback {
	public ToolbarLayout commentBar = null;
	public PicViewTitleBar titleBar = null;
	public String title = "";
	public WindowManager owner;
	/** Over the content: where progress animations are shown. */
	protected final RelativeLayout overlayContainer;
	/** Slides the window away when set; it gets the window's touches and scrolls. */
	protected SlideGestureController slideController;

	/**
	 * onThemeChange runs here before any title bar exists, so it only paints the base layer black.
	 */
	public PicViewWindow2(Context context, WindowEventListener callback, WindowManager owner)  {
		super(context, callback, WindowLayerMode.NORMAL);
		this.owner = owner;
		this.overlayContainer = new RelativeLayout(context);
		overlayLayer.addView(this.overlayContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		onThemeChange();
		setBackgroundColor(Color.BLACK);
		setWindowMode(2);
	}

	/**
	 * The base layer stays black whatever the theme; the title bar is re-themed only once it has
	 * been created.
	 */
	public void onThemeChange() {
		super.onThemeChange();
		baseLayer.setBackgroundColor(Color.BLACK);
		if (this.titleBar != null) {
			this.titleBar.applyTheme();
		}
	}

	/**
	 * Toolbar clicks arrive here because the comment bar's click listener is this window; the base
	 * class does nothing with them.
	 */
	public void onAction(int i, int i2, Object obj) {
	}

	public final int getWindowBackgroundColor() {
		return Color.BLACK;
	}

	/**
	 * Builds four items in order: an add-comment custom view, then comment, favourite and share
	 * icons at half alpha. It ends by calling initTitleBar even when the comment bar already
	 * exists, so both bars exist after this call.
	 */
	protected void initCommentBar() {
		if (this.commentBar == null) {
			Context context = getContext();
			this.commentBar = new ToolbarLayout(context);
			ToolbarData toolbarList = new ToolbarData();
			List items = new ArrayList();
			ToolbarItemData addCommentItemData = new ToolbarItemData();
			addCommentItemData.mId = "add_comment_item";
			addCommentItemData.customView = new AddCommentView(getContext());
			items.add(addCommentItemData);
			ToolbarItemData commentItemData = ToolbarItemData.createCommentItem();
			commentItemData.iconName = "picviewer_comment.png";
			commentItemData.mAlpha = 0.5F;
			items.add(commentItemData);
			ToolbarItemData favoItemData = new ToolbarItemData();
			favoItemData.mId = "favo_item";
			favoItemData.iconName = "picviewer_collect.png";
			favoItemData.mAlpha = 0.5F;
			items.add(favoItemData);
			ToolbarItemData shareItemData = new ToolbarItemData();
			shareItemData.mId = "share_item";
			shareItemData.iconName = "share_icon_light.png";
			shareItemData.mAlpha = 0.5F;
			items.add(shareItemData);
			toolbarList.items = items;
			this.commentBar.setData(toolbarList);
			this.commentBar.clickListener = this;
			if (this.commentBar != null) {
				// The bar stays hidden until showBars.
				this.commentBar.setVisibility(View.GONE);
				ViewGroup viewGroup = this.baseLayer;
				ToolbarLayout toolbarLayout = this.commentBar;
				ThemePackage themePackage = ThemeManager.getInstance().currentTheme;
				int bottombar_height = (int) ThemePackage.getDimension(R.dimen.toolbar_height);
				WindowLayoutParams layoutParams = new WindowLayoutParams(bottombar_height);
				layoutParams.type = 3;
				viewGroup.addView(toolbarLayout, layoutParams);
			}
		}
		initTitleBar();
	}

	/**
	 * Created hidden, with this window as its listener for back and menu taps.
	 */
	public final void initTitleBar() {
		if (this.titleBar == null) {
			this.titleBar = new PicViewTitleBar(getContext(), this);
			WindowLayoutParams layoutParams = new WindowLayoutParams(
                    (int) ResourceUtil.getDimension(R.dimen.titlebar_height));
			layoutParams.type = 2;
			this.titleBar.setVisibility(View.GONE);
			this.baseLayer.addView(this.titleBar, layoutParams);
		}
	}

	public final int getTitleBarVisibility() {
		// Reports GONE while the title bar has not been created.
		return this.titleBar != null ? this.titleBar.getVisibility() : View.GONE;
	}

	/**
	 * Both bars exist after initCommentBar, so both become visible; after release they are rebuilt
	 * first.
	 */
	public final void showBars() {
		initCommentBar();
		if (this.commentBar != null) {
			this.commentBar.setVisibility(View.VISIBLE);
		}
		if (this.titleBar != null) {
			this.titleBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The comment bar becomes GONE but the title bar only INVISIBLE, so the title bar keeps
	 * its layout space.
	 */
	public final void hideBars() {
		if (this.commentBar != null) {
			this.commentBar.setVisibility(View.GONE);
		}
		if (this.titleBar != null) {
			this.titleBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Does not create the bar, so it has no effect before initTitleBar or after release.
	 */
	public final void showTitleBar() {
		if (this.titleBar != null) {
			this.titleBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Every child of the base layer is removed, not just the bars; the null references let
	 * initCommentBar and initTitleBar build fresh bars.
	 */
	public void release() {
		this.baseLayer.removeAllViews();
		this.commentBar = null;
		this.titleBar = null;
	}

	public void onBackClick(View view) {
	}

	/**
	 * Menu actions are forwarded unchanged to onClickAction.
	 */
	public void onMenuClick(int action) {
		onClickAction(action);
	}

	/** A title bar button other than back was tapped. */
	public void onClickAction(int action) {
	}

	/** The window was slid away. */
	public void onViewAttached(View view) {
	}

	/**
	 * Delegates to the owning WindowManager, which must be non-null.
	 */
	@Override
	public final View getViewBelow(BaseWindow window) {
		return owner.getWindowBelow(window);
	}

	/**
	 * The animated flag is ignored; the window itself is passed to onViewAttached.
	 */
	@Override
	public final void closeWindowBySlide(boolean animated) {
		onViewAttached(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While a slide controller is set, its result alone decides interception; otherwise
		// ViewGroup's default applies.
		return slideController != null ? slideController.onInterceptTouchEvent(event) : super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return slideController != null ? slideController.onTouchEvent(event) : super.onTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass is told first, then the controller gets the same offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		if (slideController != null) {
			slideController.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	protected void dispatchDraw(android.graphics.Canvas canvas) {
		// The slide is drawn before the children, and only while the window is scrolled, so the
		// children paint on top of it.
		if (slideController != null && (getScrollX() != 0 || getScrollY() != 0)) {
			slideController.drawSlide(canvas, null);
		}
		super.dispatchDraw(canvas);
	}

	public final boolean isFullScreen() {
		return true;
	}
}
