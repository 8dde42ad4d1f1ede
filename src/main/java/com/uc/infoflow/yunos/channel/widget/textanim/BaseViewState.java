package com.uc.infoflow.yunos.channel.widget.textanim;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * What the states share: the view, the drawer of the ring, the text paint and metrics of the
 * view's render config, and the ring's size and place for a pull progress.
 */
abstract class BaseViewState implements ViewState {
    final int id;
    final AnimatedTextView animatedView;
    final ShapeDrawer shapeDrawer;

    BaseViewState(int id, AnimatedTextView view) {
        this.id = id;
        this.animatedView = view;
        this.shapeDrawer = new ShapeDrawer(view);
    }

    final void changeState(int state) {
        animatedView.setState(state, null);
    }

    final void changeState(int state, Object data) {
        animatedView.setState(state, data);
    }

    final int getBaseAlpha() {
        return animatedView.getRenderConfig().getBaseAlpha();
    }

    final Paint getPaint() {
        return animatedView.getRenderConfig().getPaint();
    }

    final int getAscent() {
        return animatedView.getRenderConfig().getAscent();
    }

    final int getDescent() {
        return animatedView.getRenderConfig().getDescent();
    }

    /** The ring grows from the minimum size to the base size as the pull goes to 0.6. */
    final int getFrameSize(float f) {
        RenderConfig config = animatedView.getRenderConfig();
        float share = Math.min(1.0f, Math.max(0.0f, f / 0.6f));
        return Math.round(config.getMinSize() + (config.getBaseSize() - config.getMinSize()) * share);
    }

    /** The ring's top: it keeps the spacing above it. */
    final int getVerticalOffset(float f) {
        return animatedView.getRenderConfig().getSpacing();
    }

    @Override
    public void onEnter(Object data) {
    }

    @Override
    public void onExit() {
    }

    @Override
    public boolean isComplete(float f) {
        return false;
    }

    @Override
    public void onRecycle() {
    }

    /** Draws the ring of the header, centred across the width, at a given alpha share. */
    static final class ShapeDrawer {
        private final AnimatedTextView view;
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ShapeDrawer(AnimatedTextView view) {
            this.view = view;
            strokePaint.setStyle(Paint.Style.STROKE);
        }

        final float measureHeight(int size) {
            return size;
        }

        final void drawFill(Canvas canvas, int width, int top, int size, float alpha) {
            RenderConfig config = view.getRenderConfig();
            fillPaint.setColor(config.getPaint().getColor());
            fillPaint.setAlpha(Math.round(Math.max(0.0f, Math.min(1.0f, alpha)) * 0.3f * Color.alpha(config.getBaseAlpha())));
            canvas.drawCircle(width / 2.0f, top + size / 2.0f, size / 2.0f, fillPaint);
        }

        final void drawStroke(Canvas canvas, int width, int top, int size, float alpha) {
            RenderConfig config = view.getRenderConfig();
            strokePaint.setColor(config.getPaint().getColor());
            strokePaint.setStrokeWidth(Math.max(1.0f, size / 12.0f));
            strokePaint.setAlpha(Math.round(Math.max(0.0f, Math.min(1.0f, alpha)) * Color.alpha(config.getBaseAlpha())));
            float half = size / 2.0f - strokePaint.getStrokeWidth();
            canvas.drawCircle(width / 2.0f, top + size / 2.0f, Math.max(0.0f, half), strokePaint);
        }
    }
}
