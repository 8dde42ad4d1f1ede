/*
 * Keeps its own selected flag next to the view's selected state, and refreshIcon picks the collect
 * icon from that flag. The overlay is resized on every measure pass and, while its clipping is on,
 * clips the canvas before each child is drawn. ToolbarLayout reads selected and calls
 * overlay.playAnimation.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * The favorite item of a tool bar: its icon shows whether the page is a favorite, and turning it
 * on plays the reveal of overlay.
 */
public final class FavoriteItem extends ToolbarItemView {
    public boolean selected;
    public final ClipHelper overlay = new ClipHelper(this);

    FavoriteItem(Context context) {
        super(context);
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        // The flag must be set before refreshIcon reads it; ToolbarLayout.setFavoriteSelected also
        // compares against it to decide whether the state changed.
        this.selected = selected;
        refreshIcon();
    }

    @Override
    public final void refreshIcon() {
        // No icon is set while iconView is still null.
        if (this.iconView != null) {
            this.iconView.setImageDrawable(com.uc.base.util.temp.ResourceUtil.getDrawable(
                    this.selected ? "infoflow_toolbar_collect_selected.png" : "infoflow_toolbar_collect.png"));
        }
    }

    @Override
    public final void refreshView() {
        super.refreshView();
        // The icon is set again after the base refresh so that it follows the selected flag.
        refreshIcon();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The overlay is sized after super.onMeasure, so getMeasuredWidth and getMeasuredHeight
        // hold this pass's values.
        this.overlay.onMeasure(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The clip is applied once per child, so it covers every child view.
        if (this.overlay.clipEnabled) {
            this.overlay.clipCanvas(canvas);
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
