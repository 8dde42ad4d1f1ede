/*
 * Paints the follow button's label as a solid rectangle in the theme's "default_black" color with
 * the text drawn on top. onSizeChanged keeps the rectangle equal to the view's size, updateTheme
 * creates or recolors the paint, and draw paints the rectangle first.
 */
package com.uc.infoflow.yunos.business.profile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.uc.framework.auto.theme.ATTextView;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ColorShapeDrawable;

final class FollowButtonLabel extends ATTextView {
    /**
     * Created lazily in updateTheme, so draw needs updateTheme to have run at least once before
     * the first frame.
     */
    private ColorShapeDrawable borderPaint;
    final FollowButton parentButton;
    /**
     * Always spans the whole view from (0,0), so the fill has no inset.
     */
    private final RectF bounds = new RectF();

    FollowButtonLabel(FollowButton followButton, Context context) {
        super(context);
        this.parentButton = followButton;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.bounds.set(0.0f, 0.0f, width, height);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Drawing the rectangle before super.draw puts it under the text; the reverse order would
        // hide the text.
        canvas.drawRect(this.bounds, this.borderPaint);
        super.draw(canvas);
    }

    @Override
    public final void updateTheme() {
        super.updateTheme();
        // The paint is made once and then only recolored on later theme changes.
        if (this.borderPaint == null) {
            this.borderPaint = new ColorShapeDrawable();
            this.borderPaint.setAntiAlias(true);
        }
        this.borderPaint.setColor(ThemeManager.getInstance().currentTheme.getColor("default_black"));
        // Forces a redraw so the new color appears without waiting for another layout pass.
        invalidate();
    }
}
