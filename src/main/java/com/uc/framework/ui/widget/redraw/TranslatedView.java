/*
 * Draws one child view onto its own canvas, shifted down by offsetY pixels. The child is never
 * added as a subview, measured or laid out here; onDraw only calls its draw. setChild and redraw
 * both invalidate this view so that onDraw runs again.
 */
package com.uc.framework.ui.widget.redraw;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 可在Y轴上移动显示位置的容器
 *
 */
public final class TranslatedView extends View implements Redrawable {

	public View child = null;
	private int offsetY = 0;

	public TranslatedView(Context context, View child) {
		super(context);
		setChild(child);
	}
	
	public TranslatedView(Context context) {
		super(context);
	}
	
	/**
	 * 设置当前显示的元素
	 */
	public void setChild(View child) {
		this.child = child;
		invalidate();
	}

    /**
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Only a null or GONE child is skipped; any other visibility value still reaches
		// child.draw.
		if (child != null && child.getVisibility() != View.GONE) {
			canvas.translate(0, offsetY);
			child.draw(canvas);
		}
	}

	@Override
	public void redraw() {
		invalidate();
	}
}
