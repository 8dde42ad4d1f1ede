package com.uc.infoflow.yunos.business.picview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.uc.infoflow.yunos.business.picview.gesture.GestureCallback;
import com.uc.infoflow.yunos.business.picview.gesture.ScaleTouchHandler;
import com.uc.infoflow.yunos.business.picview.gesture.TouchHandler;

/**
 * The picture of a viewer page: fitted to the page width (centred when shorter than the page),
 * zoomed by pinching up to the picture's largest width scale (bitmap pixels to screen pixels) and
 * moved by dragging once zoomed or taller than the page. A tap is a click. mAttacher is the part
 * that maps the picture onto the view.
 */
public final class PicImageView extends ImageView implements GestureCallback {
    /** state: no picture yet, or a picture shown. */
    public static final int STATE_EMPTY = 0;
    public static final int STATE_SHOWN = 2;
    /** Pictures taller than this are drawn in tiles, which a canvas can always take. */
    private static final int MAX_PLAIN_HEIGHT = 2048;

    public final PicImageView mAttacher = this;
    public int mTopOffset;
    public int state = STATE_EMPTY;
    private final Matrix matrix = new Matrix();
    private final TouchHandler touchHandler;
    private final GestureDetector tapDetector;
    private PicViewBitmapTab picture;
    /** The scale the picture fits the width at, and the scale it is drawn at. */
    private float fitScale = 1.0f;
    private float scale = 1.0f;

    public PicImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        touchHandler = new ScaleTouchHandler(context);
        touchHandler.setCallback(this);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return performClick();
            }
        });
    }

    public final void setPicture(PicViewBitmapTab picture) {
        this.picture = picture;
        if (picture.getBitmap().getHeight() > MAX_PLAIN_HEIGHT) {
            setImageDrawable(new TiledBitmapDrawable(picture.getBitmap()));
        } else {
            setImageDrawable(new BitmapDrawable(getResources(), picture.getBitmap()));
        }
        state = STATE_SHOWN;
        update();
    }

    /** Fits the picture to the view's width again, unzoomed. */
    public final void update() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        fitScale = (float) getWidth() / drawable.getIntrinsicWidth();
        scale = fitScale;
        mTopOffset = Math.max(0, (int) ((getHeight() - drawable.getIntrinsicHeight() * scale) / 2));
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate(0, mTopOffset);
        setImageMatrix(matrix);
    }

    /** Where the picture is drawn in the view; null without a picture. */
    public final RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        touchHandler.onTouchEvent(event);
        // The pager may take a drag only while the picture is not zoomed.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > fitScale || touchHandler.isScaling());
        }
        return true;
    }

    @Override
    public final void onScale(float factor, float focusX, float focusY) {
        if (picture == null) {
            return;
        }
        float target = Math.max(fitScale, Math.min(Math.max(fitScale, picture.getMaxWidthScale()), scale * factor));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        keepInside();
    }

    @Override
    public final void onPan(float dx, float dy) {
        RectF rect = getDisplayRect();
        if (rect != null && (scale > fitScale || rect.height() > getHeight())) {
            matrix.postTranslate(dx, dy);
            keepInside();
        }
    }

    @Override
    public final void onFling(float vX, float vY) {
    }

    /** Keeps the picture over the view: no gap at an edge it covers, centred where it is smaller. */
    private void keepInside() {
        RectF rect = getDisplayRect();
        float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
        float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
