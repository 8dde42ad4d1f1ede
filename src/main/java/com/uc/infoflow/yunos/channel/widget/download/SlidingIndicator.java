/*
 * Tab strip indicator that follows an external page scroll: updateScrollPosition turns a page
 * width and scroll offset into two neighbouring tab indices, cross-fades their selection, computes
 * an interpolated indicator rectangle and, when the tabs overflow, drags the children to keep
 * pace. An animated selectItem goes through animateToIndex, which locks out scroll updates and
 * runs a 250 ms animator whose SlideUpdateListener and SlideEndListener read and write this
 * class's package fields. resetToIndex and setItemWidth lift that lock, and resetToIndex also
 * clears the drag-tracking state the next scroll relies on. The indicator drawable is a per-tab
 * colour gradient rebuilt on each layout.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.uc.base.util.temp.LayoutDirectionHelper;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;

public class SlidingIndicator extends BaseSlideView {
	/**
	 * Written by animateToIndex and read by SlideUpdateListener: currentItem is the tab being
	 * selected, nextItem the tab being left.
	 */
	BaseTabView currentItem, nextItem;
	/**
	 * currentIndex and nextIndex are the two tabs the scroll sits between; itemWidth is the page
	 * width passed to updateScrollPosition.
	 */
	public int currentIndex, nextIndex, itemWidth;
	/**
	 * Pixel scroll offset from updateScrollPosition, also written by SlideEndListener when a slide
	 * finishes.
	 */
	int scrollOffset;
	private Rect currentBounds = new Rect(), mTempRect = new Rect();
	private float offsetRatio; // 偏移量 0~1

	private Drawable indicatorDrawable;
	private ValueAnimator slideAnimator;
	/**
	 * Resting indicator bounds under the selected tab; a zero bottom marks them as not yet
	 * computed.
	 */
	private Rect targetBounds = new Rect();
	private final SlideInterpolator interpolator = new SlideInterpolator(this);
	/**
	 * True after setItemWidth and cleared by animations, smooth scrolls and resetToIndex; while
	 * true, updateIndicatorBounds and refreshIndicator do nothing.
	 */
	public boolean settled = true;

	/**
	 * A false boundsInitialized forces targetBounds to be recomputed on the next scroll update;
	 * firstBounds lets only the first such recompute continue into the indicator calculation.
	 */
	protected boolean boundsInitialized = false, firstBounds = true;
	/** indicator height */
	public int indicatorThickness = (int) (5 * getResources().getDisplayMetrics().density);
	protected int[] colors;

	/** scroll distance accumulated while dragging */
	private int dragAccumulated = 0;
	/** first scroll direction seen since the last reset */
	private int direction = 0;
	/**
	 * user selected position weights, 0-1
	 */
	private float currentFraction;
	/** last applied fraction */
	private float lastFraction = -1;
	/** last scroll offset */
	private int lastScrollPosition;
	/**
	 * Time of the last animated selection, used to drop flings within 250 ms of it.
	 */
	private long lastScrollTime;
	/** skips the next scroll update after a selection was animated */
	private boolean skipNextScroll;
	/** Lock the scroll */
	private boolean scrollLocked;
	/** cached center offset of the reference child */
	private int cachedCenter;
	/**
	 * Gap between the selected tab's edge and the matching targetBounds edge; resetToIndex zeroes
	 * it.
	 */
	private int baseOffset;
	private int pendingIndex;
	public boolean scrollEnabled = true;
	private int verticalOffset = ResourceUtil.dpToPx(3.0f);

	public SlidingIndicator(Context context) {
		super(context);
		LayoutDirectionHelper.applyLayoutDirection(this, 0);
	}
	
	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected void resetState() {
		super.resetState();
		itemWidth = 0;
		scrollOffset = 0;
		nextIndex = 0;
		currentIndex = 0;
		offsetRatio = 0.0f;
		skipNextScroll = false;
		pendingIndex = 0;
		baseOffset = 0;
		boundsInitialized = false;
		indicatorDrawable = null;
	}

	/**
	 * A zero itemWidth yields index 0 and ratio 0 instead of dividing by zero.
	 */
	public final void updateScrollPosition(int itemWidth, int scrollOffset) {
		// Calls are ignored while an animated selection holds the lock, and the first call after
		// that selection is swallowed by skipNextScroll.
		if (scrollLocked) {
			return;
		}
		if (skipNextScroll) {
			skipNextScroll = false;
			return;
		}
		this.itemWidth = itemWidth;
		this.scrollOffset = scrollOffset;
		// For example itemWidth 1080 and scrollOffset 1620 give tabs 1 and 2 with offsetRatio 0.5.
		int firstIndex = (this.itemWidth != 0) ? (this.scrollOffset / this.itemWidth) : 0;
		int secondIndex = firstIndex + 1;
		computeIndicator: if (isValidIndex(firstIndex) && isValidIndex(secondIndex)) {
			this.currentIndex = firstIndex;
			this.nextIndex = secondIndex;
			this.offsetRatio = (this.itemWidth != 0) ? (float) (this.scrollOffset % this.itemWidth) / this.itemWidth : 0.0f;
			Rect indicatorRect = this.mTempRect;
			int currentIndex = this.currentIndex;
			int nextIndex = this.nextIndex;
			float positionOffset = this.offsetRatio;
			// indicator value
			if (isValidIndex(currentIndex) && isValidIndex(nextIndex) && isValidIndex(getSelectedIndex())) {
				View currentChild = getChildAt(currentIndex);
				View nextChild = getChildAt(nextIndex);
				View selectedView = getChildAt(getSelectedIndex());
				if (currentChild != null && nextChild != null && selectedView != null) {
					// Resting bounds are recomputed when the scroll sits exactly on a page, when
					// none exist yet, or after setItemWidth; only the first recompute goes on to
					// the moving rectangle in the same call, later ones break out of the labelled
					// block.
					if (positionOffset == 0 || targetBounds.bottom == 0 || !boundsInitialized) {
						boundsInitialized = true;
						computeIndicatorBounds(selectedView, targetBounds);
						if (firstBounds) {
							firstBounds = false;
						} else {
							break computeIndicator;
						}
					}
					int currentCenter = (currentChild.getLeft() + currentChild.getRight()) / 2;
					int nextCenter = (nextChild.getLeft() + nextChild.getRight()) / 2;
					// Centre and width are blended between the two tabs: centres 100 and 300 at
					// ratio 0.25 give 150, and the width is 22% of the blended tab width.
					int center = Math.round(currentCenter + (nextCenter - currentCenter) * positionOffset);
					int targetCenter = (selectedView.getLeft() + selectedView.getRight()) / 2;
					int minWidth = Math.round(currentChild.getWidth() + (nextChild.getWidth() - currentChild.getWidth()) * positionOffset);
					int indicatorWidth = Math.round(minWidth * 0.22000003f);
					int indicatorLeft = center - indicatorWidth / 2;
					int indicatorRight = indicatorWidth / 2 + center;
					int bottom = this.getHeight();
					int top = bottom - this.indicatorThickness;
					// Negative means the blended centre lies right of the selected tab: the left
					// edge is blended with the selected tab's resting left edge and the right edge
					// with the following tab's indicator edge, weighted by the eased ratio;
					// positive mirrors this using 1 minus the ratio.
					int directionValue = targetCenter - center;
					if (directionValue < 0) {
						float factor = this.interpolator.getInterpolation(positionOffset);
						// When recomputed here, selectedView.getLeft() minus baseOffset equals
						// targetBounds.left, the resting left edge.
						if (baseOffset >= 0) {
							baseOffset = selectedView.getLeft() - targetBounds.left;
						}
						
						indicatorLeft = (int) (indicatorLeft * factor + (1.0f - factor) * (selectedView.getLeft() - baseOffset));
						if (getSelectedIndex() + 1 < getChildCount()) {
							View right = getChildAt(getSelectedIndex() + 1);
							indicatorRight = (int) (indicatorRight * (1.0f - factor) + factor * ((right.getLeft() + right.getRight()+ 0.22000003f * right.getWidth()) / 2.0f));
						}
					} else if (directionValue > 0) {
						float factor = this.interpolator.getInterpolation(1.0f - positionOffset);
						
						if (baseOffset <= 0) {
							baseOffset = selectedView.getRight() - targetBounds.right;
						}
						
						indicatorRight = (int) (indicatorRight * factor + (1.0f - factor) * (selectedView.getRight() - baseOffset));
						
						if (getSelectedIndex() - 1 >= 0) {
							View right = getChildAt(getSelectedIndex() - 1);
							indicatorLeft = (int) ((right.getLeft() + right.getRight()
									- 0.22000003f * right.getWidth()) / 2.0f * factor + indicatorLeft * (1.0f - factor));
						}
					}
					// An inverted or empty span leaves mTempRect holding its previous value.
					if (indicatorLeft < indicatorRight) {
						this.mTempRect.set(indicatorLeft, top, indicatorRight, bottom);
					}
				}
			} else if (isValidIndex(currentIndex) && currentIndex == nextIndex) {
				View selectedView = getChildAt(currentIndex);
				if (selectedView != null) {
					int indicatorLeft = selectedView.getLeft();
					int indicatorRight = selectedView.getRight();
					int bottom = getHeight();
					indicatorRect.set(indicatorLeft, bottom - indicatorThickness, indicatorRight, bottom);
				}
			}
		}
		// If the block above was skipped the old indices stay, so landing exactly on page 3 with
		// old tabs 2 and 3 gives tab 3 a fraction of 1 and tab 2 zero.
		if (isValidIndex(this.currentIndex) && isValidIndex(this.nextIndex)) {
			/** update the selection fraction of the two neighbouring tabs */
			float lastSelectValue = 0;
			if (this.itemWidth != 0) {
				lastSelectValue = this.scrollOffset / this.itemWidth == nextIndex && nextIndex != 0 ? 1
						: (float) (this.scrollOffset % this.itemWidth) / this.itemWidth;
			}
			
			BaseTabView currentChild = (BaseTabView) getChildAt(this.currentIndex);
			BaseTabView nextChild = (BaseTabView) getChildAt(this.nextIndex);
			if (currentChild != null) {
				currentChild.setSelectedFraction(1 - lastSelectValue);
			}
			if (nextChild != null) {
				nextChild.setSelectedFraction(lastSelectValue);
			}
		}
		
		if (isValidIndex(this.currentIndex) && isValidIndex(this.nextIndex)) {
			// A lastScrollPosition of -1, set by resetToIndex, makes the first update only record
			// the position.
			if (lastScrollPosition != this.scrollOffset && lastScrollPosition != -1) {
				// Sign of the change: +1 when the offset shrank, -1 when it grew.
				int scrollDirection = (this.lastScrollPosition - this.scrollOffset)
						/ Math.abs(this.lastScrollPosition - this.scrollOffset);
				// direction keeps the first sign seen since resetToIndex, which tells a reversed
				// drag apart.
				direction = (direction == 0) ? scrollDirection : direction;
				int scrollDelta = 0;
				int index = getSelectedIndex();
				lastScrollPosition = this.scrollOffset;
				if (this.itemWidth != 0) {
					currentFraction = this.scrollOffset / this.itemWidth == nextIndex && nextIndex != 0 ? 1
							: (float) (this.scrollOffset % this.itemWidth) / this.itemWidth;
				}
				
				
				View first = getChildAt(0);
				View last = getChildAt(getChildCount() - 1);
				View selected = getChildAt(getSelectedIndex());
				int paddingLeft = this.paddingLeft;
				// This local is the right content boundary in view coordinates, not a padding
				// amount.
				int paddingRight = getWidth() - this.paddingRight;
				boolean isOutOfBounds = last.getRight() > paddingRight || first.getLeft() < paddingLeft;
				boolean leftToRight = (scrollDirection < 0 && last.getRight() <= paddingRight
						&& selected.getLeft() + selected.getRight() - this.itemWidth >= 0);
				boolean rightToLeft = (scrollDirection > 0 && first.getLeft() >= paddingLeft
						&& selected.getLeft() + selected.getRight() - this.itemWidth <= 0);
				if (isOutOfBounds && !leftToRight && !rightToLeft) {
					if (lastFraction < 0) {
						lastFraction = scrollDirection > 0 ? 1 : 0;
					}
					// A fraction of 1 or below 0, or a jump above 0.8 from the last applied one,
					// as when the offset crosses a page, adds no new drag offset this call.
					boolean isSkipIndex = (currentFraction < 0 || currentFraction == 1 || Math.abs(currentFraction
							- lastFraction) > 0.8);
					if (!isSkipIndex) {
						if (scrollDirection < 0) {
							if (direction < 0) {
								scrollDelta = computeDragOffset(index + 1, scrollDirection, this.currentFraction);
							} else {
								scrollDelta = computeDragOffset(index - 1, scrollDirection, 1 - currentFraction);
							}
						} else if (scrollDirection > 0) {
							if (direction > 0) {
								scrollDelta = computeDragOffset(index - 1, -scrollDirection, 1 - currentFraction);
							} else {
								scrollDelta = computeDragOffset(index + 1, -scrollDirection, this.currentFraction);
							}
						}
						lastFraction = currentFraction;
					}

					// Clamps the shift so the first tab never starts right of paddingLeft and the
					// last never ends left of the right boundary.
					if (first.getLeft() + scrollDelta > paddingLeft) {
						scrollDelta = paddingLeft - (first.getLeft());
					}
					if (last.getRight() + scrollDelta < paddingRight) {
						scrollDelta = (paddingRight) - last.getRight();
					}
					dragAccumulated = dragAccumulated + scrollDelta;
					offsetChildren(scrollDelta);
					// onScrollChanged receives this shift plus the content offset and then
					// refreshes the resting indicator bounds.
					onScrollChanged(scrollDelta + getContentOffset());
					invalidate();
				}
			} else {
				lastScrollPosition = this.scrollOffset;
			}
		}
		invalidate();
	}

	@Override
	public final void onScrollChanged(int delta) {
		super.onScrollChanged(delta);
		updateIndicatorBounds();
	}

	@Override
	protected final int smoothScrollBy(int offset, int duration, boolean interrupt) {
		// Clearing settled lets updateIndicatorBounds follow the tabs while they move.
		settled = false;
		return super.smoothScrollBy(offset, duration, interrupt);
	}

	/**
	 * The neighbour tab's centre minus half the page width is measured once per resetToIndex, and
	 * a zero result is remeasured; left 300, right 500 and itemWidth 1080 give -140, then value
	 * 0.5, no accumulated drag and direction -1 return 70.
	 */
	private int computeDragOffset(int index, int direction, float value) {
		int totalDelta = 0;
		if (index >= 0 && index < getChildCount() && value != 0) {
			if (cachedCenter == 0) {
				int right = getChildAt(index).getRight();
				int left = getChildAt(index).getLeft();
				cachedCenter = (right + left - itemWidth) / 2;
			}
			totalDelta = (int) (cachedCenter * value + this.dragAccumulated) * direction;
		}
		return totalDelta;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The drawable depends on child positions, so it is rebuilt after every layout pass.
		indicatorDrawable = createIndicatorDrawable();
	}

	/**
	 * Writes into v only when the result is non-empty. The top lies indicatorThickness above the
	 * selected view's bottom.
	 */
	private void computeIndicatorBounds(View selectView, Rect v) {
		int defaultLeft = (selectView.getLeft() + selectView.getRight()) / 2;
		// A 200-pixel tab gives halfWidth 22, a 44-pixel indicator centred under it.
		int halfWidth = (int) (selectView.getWidth() * 0.22000003f / 2.0f);
		Rect tempRect = v;
		int newLeft = defaultLeft - halfWidth;
		int newRight = defaultLeft + halfWidth;
		int newBottom = selectView.getBottom();
		int newTop = newBottom - indicatorThickness;
		if (newLeft < newRight && newTop < newBottom) {
			tempRect.left = newLeft;
			tempRect.right = newRight;
			tempRect.bottom = newBottom;
			tempRect.top = newTop;
		}
	}

	/**
	 * Unlocks scroll updates and clears the drag-tracking state, so the next updateScrollPosition
	 * only records its position and later drags start from zero.
	 */
	public void resetToIndex(int index, int delta) {
		this.scrollLocked = false;
		setSelectedIndex(index);
		invalidate();
		this.dragAccumulated = 0;
		this.lastFraction = -1.0f;
		this.lastScrollPosition = -1;
		this.cachedCenter = 0;
		this.direction = 0;
		this.baseOffset = 0;
		settled = false;
	}

	public final void refreshIndicator() {
		if (!settled) {
			updateIndicatorBounds();
		}
	}

	@Override
	protected void onFlingStart(int vX, int vY) {
		long currentTime = System.currentTimeMillis();
		// Flings within 250 ms of the last animated selection, the slide animator's duration, are
		// dropped.
		if (Math.abs(currentTime - lastScrollTime) >= 250) {
			animateToIndex(vX, vY);
			super.onFlingStart(vX, vY);
		}
	}

	private void animateToIndex(int index, final int lastIndex) {
		
		this.lastScrollTime = System.currentTimeMillis();
		// Locks updateScrollPosition until resetToIndex or setItemWidth, and skipNextScroll also
		// drops the first update once the lock is lifted.
		this.scrollLocked = true;
		this.skipNextScroll = true;
		this.settled = false;
		this.currentIndex = getSelectedIndex();
		this.nextIndex = currentIndex;
		// slide item view animation
		if (isValidIndex(lastIndex) && isValidIndex(index) && lastIndex != index) {
			// A running slide is cancelled first so the previous animation stops driving the tabs.
			if (this.slideAnimator != null && this.slideAnimator.isRunning()) {
				this.slideAnimator.cancel();
			}
			// Created once and reused together with its single update listener.
			if (slideAnimator == null) {
				this.slideAnimator = new ValueAnimator();
				this.slideAnimator.setDuration(250);
				this.slideAnimator.setInterpolator(new LinearInterpolator());
				slideAnimator.addUpdateListener(new SlideUpdateListener(this));
			}
			this.slideAnimator.addListener(new SlideEndListener(this, index));
			this.nextItem = (BaseTabView) getChildAt(lastIndex);
			this.currentItem = (BaseTabView) getChildAt(index);
			this.slideAnimator.setFloatValues(0.0f, 1.0f);
			this.slideAnimator.start();
		}
		// scroll the selected child into view
		View selectedView = getChildAt(index);
		int selectedRight = selectedView.getRight();
		int selectedLeft = selectedView.getLeft();
		// Scrolls just enough to bring the selected tab inside plus padding: right edge 1200
		// against 1080 with padding 20 scrolls by -140.
		if (selectedRight > getRight()) {
			scrollContentBy(getRight() - selectedRight - this.paddingRight);
		} else if (selectedLeft < getLeft()) {
			scrollContentBy(getLeft() - selectedLeft + this.paddingLeft);
		}

		invalidate();
	}

	public final void updateIndicatorBounds() {
		if (!isValidIndex(getSelectedIndex()) || settled ) {
			return;
		}
		computeIndicatorBounds(getChildAt(getSelectedIndex()), currentBounds);
		invalidate();
	}

	public final void setItemWidth(int leftWidth) {
		this.itemWidth = leftWidth;
		this.settled = true;
		this.scrollLocked = false;
		// Forces the next scroll update to recompute targetBounds and reopens scroll updates after
		// an animated selection.
		this.boundsInitialized = false;
		int indicatorPosition = getSelectedIndex();
		if (isValidIndex(indicatorPosition)) {
			View view = getChildAt(indicatorPosition);
			if (view != null) {
				view.getLeft();
			}
		}
	}

	public final void selectItem(int index, boolean forceAnimation) {
		// The previous index is read before the selection changes so the animation can fade it
		// out.
		int lastIndex = getSelectedIndex();
		setSelectedIndex(index);
		if (forceAnimation) {
			animateToIndex(index, lastIndex);
		}
	}

	/**
	 * Returns the indicator's drawable
	 */
	public Drawable createIndicatorDrawable() {
		GradientDrawable gradientDrawable;
		// With no tabs an empty drawable is returned without calling createGradientColors.
		if (getChildCount() == 0) {
			gradientDrawable = new GradientDrawable();
		} else {
			int[] colors = createGradientColors();
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
			// The gradient starts 39% into the first tab and ends 39% before the last tab's right
			// edge, where the 22%-wide centred indicators begin and end.
			int left = (int) (getChildAt(0).getLeft() + getChildAt(0).getWidth() * 0.78f / 2);
			int right = getChildAt(getChildCount() - 1).getRight()
					- (int) (getChildAt(getChildCount() - 1).getWidth() * 0.78f / 2);
			int top = getBottom() - indicatorThickness;
			int bottom = getBottom();
			gradientDrawable.setBounds(left, top, right, bottom);
			gradientDrawable.getBounds().offset(-getContentOffset(), -verticalOffset);
		}

		return gradientDrawable;
	}

	public final int[] createGradientColors() {
		// Read from the current theme on every call.
		colors = new int[5];
		colors[0] = ThemeManager.getInstance().theme.getColor("default_yellow");
		colors[1] = ThemeManager.getInstance().theme.getColor("default_yellow");
		colors[2] = ThemeManager.getInstance().theme.getColor("default_pink");
		colors[3] = ThemeManager.getInstance().theme.getColor("default_blue");
		colors[4] = ThemeManager.getInstance().theme.getColor("default_green");
		
		// Each tab gets three identical stops, a flat band of its colour; colours cycle every five
		// tabs, so with seven tabs, tabs 5 and 6 reuse the first two colours.
		int[] gradientColors = new int[getChildCount() * 3];
		for (int index = 0; index < getChildCount(); index++) {
			gradientColors[index * 3] = colors[index % colors.length];
			gradientColors[index * 3 + 1] = gradientColors[index * 3];
			gradientColors[index * 3 + 2] = gradientColors[index * 3];
		}
		
		return gradientColors;
	}
	
	public void refreshDrawable(){
		// Skipped until the view has a width, since the bounds come from laid-out child positions.
		if (getWidth() > 0) {
			indicatorDrawable= createIndicatorDrawable();
		}
	}
	
}
