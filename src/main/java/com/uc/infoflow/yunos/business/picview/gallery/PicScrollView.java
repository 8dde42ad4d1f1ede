/*
 * A vertical scroll view wrapping a PicGridLayout. The grid's spacing, maximum image size and
 * overflow come from theme dimensions, and its top padding clears the toolbar. Touch dispatch
 * keeps only moves that are clearly vertical, and measurement hands the grid this view's own
 * height limit. PicClickListener forwards clicks through the item listener field.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.framework.ui.widget.PagerItem;
import com.uc.infoflow.yunos.R;

public final class PicScrollView extends ScrollView implements PagerItem {
	PicItemClickListener listener;
	PicGridLayout contentView;
	int position;
	private int downY;
	private int touchSlop;
	private int downX;
	private int moveY;
	private int moveX;

	public PicScrollView(Context context, PicItemClickListener listener) {
		super(context);
		this.contentView = null;
		this.listener = listener;
		setVerticalScrollBarEnabled(false);
		ThemePackage resources = ThemeManager.getInstance().currentTheme;
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.contentView = new PicGridLayout(context);
		updateSpacing();
		this.contentView.mMaxHeight = (int) ThemePackage.getDimension(R.dimen.infoflow_gallery_recommend_image_max_h);
		this.contentView.mMaxWidth = (int) ThemePackage.getDimension(R.dimen.infoflow_gallery_recommend_image_max_w);
		this.contentView.mMaxOverflow = (int) ThemePackage.getDimension(R.dimen.toolbar_height);
		LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Top padding is the margin plus the toolbar height; for example a 12 px margin and a 48
		// px toolbar give 60 px.
		int topMargin = (int) ThemePackage.getDimension(R.dimen.infoflow_gallery_recommend_margin_t);
		this.contentView.setPadding(0,
				topMargin + ((int) ThemePackage.getDimension(R.dimen.toolbar_height)), 0, 0);
		addView(this.contentView, layoutParams);
	}

	/**
	 * When the screen orientation reports 1, both spacings equal the border; otherwise the
	 * vertical spacing doubles. For example, a 10 px border gives 10 and 10, or 20 and 10.
	 */
	final void updateSpacing() {
		ThemeManager.getInstance();
		int border = (int) ThemePackage.getDimension(R.dimen.infoflow_gallery_recommend_space);
		if (DensityUtil.getScreenOrientation() == 1) {
			this.contentView.mVerticalSpacing = border;
			this.contentView.mHorizontalSpacing = border;
			return;
		}
		this.contentView.mVerticalSpacing = border * 2;
		this.contentView.mHorizontalSpacing = border;
	}

	/**
	 * Uses the parent's height spec with the child's layout height, where ScrollView's own version
	 * leaves height unbounded. A MATCH_PARENT child is therefore held to this view's height minus
	 * padding.
	 */
	protected final void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		child.measure(getChildMeasureSpec(parentWidthMeasureSpec, horizontalPadding, lp.width),
				getChildMeasureSpec(parentHeightMeasureSpec, verticalPadding, lp.height));
	}

	/**
	 * Removes padding, the child's margins and the used space from each spec. For example, 1080 px
	 * wide with no padding, 16 px margins on each side and nothing used leaves 1048 px for a
	 * MATCH_PARENT child.
	 */
	protected final void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
		child.measure(getChildMeasureSpec(parentWidthMeasureSpec, ((getPaddingLeft() + getPaddingRight()) + ((lp.leftMargin + lp.rightMargin) + 0)) + widthUsed, lp.width), getChildMeasureSpec(parentHeightMeasureSpec, ((getPaddingTop() + getPaddingBottom()) + ((lp.topMargin + lp.bottomMargin) + 0)) + heightUsed, lp.height));
	}

	public final int getPosition() {
		return this.position;
	}

	public final boolean interceptsTouch(MotionEvent motionEvent) {
		return true;
	}

	public final boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = false;
		int xdiff;
		int ydiff;
		// Down and up record the start point and always reach the ScrollView; cancel and
		// any other action is dropped and reported unhandled.
		if (ev.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_UP == ev.getAction()) {
			// Up also resets the start point, so move distances always count from the last down or
			// up.
			this.downX = (int) ev.getX();
			this.downY = (int) ev.getY();
			handled = super.dispatchTouchEvent(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Moves are only passed on when they are mainly vertical and beyond the touch slop
			boolean intercepted;
			this.moveX = (int) ev.getX();
			this.moveY = (int) ev.getY();
			xdiff = this.moveX - this.downX;
			ydiff = this.moveY - this.downY;
			float ax = Math.abs((float) xdiff);
			float ay = Math.abs((float) ydiff);
			// With a slop of 8, a move from (100,100) to (103,120) passes because 20 > 8 and 20 >
			// 3, while a move to (130,110) is dropped because 10 does not exceed 30.
			if (((float) Math.abs(ydiff)) <= ((float) this.touchSlop) || ay <= ax) {
				intercepted = false;
			} else {
				intercepted = true;
			}
			if (intercepted) {
				handled = super.dispatchTouchEvent(ev);
			}
		}
		return handled;
	}
}
