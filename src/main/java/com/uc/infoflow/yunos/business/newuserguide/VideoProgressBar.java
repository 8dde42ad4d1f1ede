/*
 * View that draws only progressRect, filled with the theme's yellow. The rectangle starts empty,
 * so nothing shows until ProgressUpdateListener sets it, and nothing shows again after reset
 * empties it. progressAnimator stays null until it is set from outside, and reset checks for that.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.ColorShapeDrawable;

final class VideoProgressBar extends View {

    private ColorShapeDrawable paint;
    ValueAnimator progressAnimator;
    Rect progressRect;

    public VideoProgressBar(Context context) {
        super(context);
        this.progressRect = new Rect();
        this.paint = new ColorShapeDrawable((byte) 0);
        this.paint.setColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(this.progressRect, this.paint);
    }
}
