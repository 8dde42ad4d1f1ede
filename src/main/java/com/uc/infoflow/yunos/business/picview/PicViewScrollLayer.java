/*
 * Extends the slide gesture controller so that a vertical drag of the picture viewer paints the
 * view beneath it, shifted by the drag offset and covered by a black dim layer, while other
 * directions use the default drawing. onScrollChanged works out the dim strength from the viewer's
 * vertical scroll, which drawSlide then reads, and it also switches the viewer's backgrounds and
 * bars and records the drag direction in the viewer's title field.
 */
package com.uc.infoflow.yunos.business.picview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.uc.framework.SlideGestureController;
import com.uc.framework.BaseWindow;
import com.uc.framework.SlideCallback;

final class PicViewScrollLayer extends SlideGestureController {
	final PictureViewer viewer;
	/**
	 * Strength of the black layer painted over the view beneath, from 0 to 1; written only by
	 * onScrollChanged and read by drawSlide.
	 */
	private float dimAlpha = 0.0f;

	PicViewScrollLayer(PictureViewer picviewer, BaseWindow abstractwindow, SlideCallback config) {
		super(abstractwindow, config);
		viewer = picviewer;
	}

	@Override
	public final void drawSlide(Canvas canvas, Rect rect) {
		if (getState() == DIRECTION_VERTICAL) {
			int dimColor;
			int offset = Math.abs(viewer.getScrollY());
			canvas.save();
			// Shifts the lower view by the same distance the viewer has scrolled, so the two move
			// together.
			canvas.translate(0.0f, -((float) offset));
			View currentWindow = viewer.getViewBelow(viewer);
			if (currentWindow != null) {
				currentWindow.draw(canvas);
			}
			// Scales dimAlpha to an 8-bit alpha; for example dimAlpha 0.75 gives alpha 191.
			dimColor = Color.argb((int) (this.dimAlpha * 255.0f), 0, 0, 0);
			canvas.drawColor(dimColor);
			canvas.restore();
		} else {
			super.drawSlide(canvas, rect);
		}
	}

	@Override
	public final void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (getState() == DIRECTION_VERTICAL) {
			int offset = Math.abs(viewer.getScrollY());
			// A zero offset or an unmeasured height takes the else branch, which also avoids
			// dividing by zero.
			if (offset > 0 && viewer.getMeasuredHeight() > 0) {
				// The dim fades as the drag grows; for example offset 200 on a height of 800 gives
				// 1 − 0.25 = 0.75.
				this.dimAlpha = 1.0f - ((float) offset)
						/ ((float) viewer.getMeasuredHeight());
				// While dragging, the viewer's own backgrounds go transparent so the dimmed view
				// drawn underneath shows through; the else branch puts them back to opaque.
				viewer.baseLayer.getBackground().setAlpha(0);
				viewer.setBackgroundColor(Color.TRANSPARENT);
				viewer.contentContainer.setBackgroundColor(Color.TRANSPARENT);
			} else {
				this.dimAlpha = 0.0f;
				viewer.baseLayer.getBackground().setAlpha(255);
				// Opaque black, restored once the offset returns to zero.
				viewer.setBackgroundColor(Color.BLACK);
				viewer.contentContainer.setBackgroundColor(Color.BLACK);
			}

			// A dimAlpha below 0.99 means the drag has passed about 1% of the height; bar changes
			// are skipped while the title bar animation is running, so they never cut into it.
			if (this.dimAlpha < 0.99) {
				if (viewer.getTitleBarVisibility() == View.VISIBLE
						&& !viewer.isTitleBarAnimating()) {
					viewer.showControls(true);
				}
			} else if (viewer.getTitleBarVisibility() != View.VISIBLE
					&& !viewer.isTitleBarAnimating()
					&& !viewer.barShown) {
				viewer.hideControls(true);
			}
		}

		// The viewer later reports this title value as the exit kind in its statistics.
		if (getState() == DIRECTION_VERTICAL) {
			viewer.title = "2";
		} else if (getState() == DIRECTION_HORIZONTAL) {
			viewer.title = "1";
		}
	}
}
