/*
 * Shows a bitmap scaled so that it covers a square crop rectangle, lets the user pan it through
 * CropGestureListener and pinch-zoom it through its own ScaleGestureDetector callbacks, and
 * darkens everything outside a circular or square cut-out. onDraw lazily computes the crop rect,
 * the scaled bitmap and the centring translation whenever layoutReady is false, and configuration
 * changes clear that flag. Touch input is ignored until that layout pass has run. imageMatrix
 * holds all pan and zoom state; CropGestureListener changes it too, and getImageBounds maps the
 * scaled bitmap through it.
 */
package com.uc.base.util.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;
import com.uc.util.BitmapUtil;

/**
 * @ClassName: com.uc.base.util.view.CropImageView
 */
public final class CropImageView extends View implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    /**
     * Square crop area in view coordinates, recomputed by the layout pass in onDraw.
     */
    public RectF cropRect;
    public boolean maskEnabled;
    /**
     * Source image; onDraw draws nothing while it is null.
     */
    public Bitmap mBitmap;

    /**
     * Size of scaledBitmap, the rectangle that getImageBounds maps through imageMatrix.
     */
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Space kept free under the crop area in landscape; both onDraw and onScale centre vertically
     * above it.
     */
    private int bottomMargin;
    private boolean circleMask;
    private Path clipPath;
    private GestureDetector gestureDetector;
    /**
     * False until onDraw has built the crop rect and scaledBitmap; onTouch ignores gestures until
     * then.
     */
    private boolean layoutReady;
    Matrix imageMatrix;
    private final Paint maskPaint;
    private ScaleGestureDetector scaleDetector;
    private Bitmap scaledBitmap;
    /**
     * Ratio from mBitmap to scaledBitmap; onTouch disables gestures when it exceeds 3.
     */
    private float scale;

    public CropImageView(Context context) {
        super(context, null);
        this.scaleDetector = null;
        this.maskPaint = new Paint();
        this.layoutReady = false;
        this.maskEnabled = true;
        this.circleMask = true;
        this.cropRect = new RectF();
        this.clipPath = new Path();
        this.imageMatrix = new Matrix();
        // The clipPath in onDraw needs software rendering because hardware-accelerated canvases
        // before API 18 do not support clipPath.
        DeviceUtil.setLayerType(this, View.LAYER_TYPE_SOFTWARE);
        int strokeWidth = (int)ResourceUtil.getDimension(R.dimen.crop_rect_stroke_width);
        this.maskPaint.setColor(ThemeManager.getInstance().theme.getColor("default_50_black"));
        this.maskPaint.setStrokeWidth(strokeWidth);
        this.maskPaint.setStyle(Paint.Style.STROKE);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.gestureDetector = new GestureDetector(context, new CropGestureListener(this, (byte) 0));
        // The view is its own touch listener, and onTouch hands every event to both detectors.
        this.setOnTouchListener(this);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The view size may have changed, so the next onDraw recomputes the crop rect, bitmap
        // scale and centring.
        this.layoutReady = false;
        this.invalidate();
    }

    protected final void onDraw(Canvas canvas) {
        if (this.mBitmap == null) {
            return;
        }

        if (!this.layoutReady) {
            int width = this.getWidth();
            int height = this.getHeight();
            boolean isPortrait = height > width;
            int horizontalMargin = (int)ResourceUtil.getDimension(R.dimen.crop_rect_horizontal_marin);
            this.bottomMargin = (int)ResourceUtil.getDimension(R.dimen.crop_rect_bottom_margin);
            // The square side is the shorter usable dimension minus both margins. For example, a
            // 1080x1920 portrait view with a margin of 40 gives a side of 1000 at left 40 and top
            // (1920-1000)/2 = 460.
            int rectSize = (isPortrait ? width : (height - this.bottomMargin)) - horizontalMargin * 2;
            int top;
            int left;
            if (isPortrait) {
                left = horizontalMargin;
                top = (height - rectSize) / 2;
            }
            else {
                left = (width - rectSize) / 2;
                top = (height - this.bottomMargin - rectSize) / 2;
            }
            this.cropRect.set((float)left, (float)top, (float)(rectSize + left), (float)(rectSize + top));

            // bitmap sample and scale
            Bitmap mBitmap = this.mBitmap;
            float cropRectSize = this.cropRect.width();
            Bitmap scaledBitmap = null;
            if (mBitmap != null) {
                Matrix scaleMatrix = new Matrix();

                int bitmapWidth = mBitmap.getWidth();
                int bitmapHeight = mBitmap.getHeight();
                float scaleWidth = cropRectSize / (float)bitmapWidth;
                float scaleHeight = cropRectSize / (float)bitmapHeight;
                // The larger ratio makes both sides of the scaled bitmap at least the crop size
                // (cover, not fit). For example, a 2000x1000 bitmap with a 1000 crop gives ratios
                // 0.5 and 1.0, so the scale is 1.0 and the bitmap stays 2000x1000.
                this.scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
                scaleMatrix.postScale(this.scale, this.scale);
                scaledBitmap = BitmapUtil.createBitmap(mBitmap, 0, 0, bitmapWidth, bitmapHeight, scaleMatrix, true);
            }
            this.scaledBitmap = scaledBitmap;

            // layoutReady stays false, so the next draw tries the layout again.
            if (this.scaledBitmap == null) {
                return;
            }
            this.bitmapWidth = this.scaledBitmap.getWidth();
            this.bitmapHeight = this.scaledBitmap.getHeight();

            // translate center
            int transX = 0;
            int transY = 0;
            // The image is centred only along axes where the view is larger than the image;
            // otherwise its origin stays at the view's origin.
            if (this.getWidth() > this.bitmapWidth) {
                transX = (this.getWidth() - this.bitmapWidth) / 2;
            }
            if (this.getWidth() < this.getHeight()) {
                if (this.getHeight() > this.bitmapHeight) {
                    transY = (this.getHeight() - this.bitmapHeight) / 2;
                }
            }
            else {
                // Landscape centres within the height above bottomMargin, to match the crop rect
                // placement.
                if (this.getHeight() - this.bottomMargin > this.bitmapHeight) {
                    transY = (this.getHeight() - this.bottomMargin - this.bitmapHeight) / 2;
                }
            }
            // Resetting discards earlier pans and zooms, so imageMatrix starts from a pure
            // translation at scale 1.
            this.imageMatrix.reset();
            this.imageMatrix.postTranslate((float)transX, (float)transY);

            this.layoutReady = true;
        }

        canvas.save();
        canvas.concat(this.imageMatrix);
        canvas.drawBitmap(this.scaledBitmap, 0, 0, null);
        canvas.restore();

        if (this.maskEnabled) {
            canvas.save();
            this.clipPath.reset();
            if (this.circleMask) {
                float radius = this.cropRect.width() / 2.0F;
                this.clipPath.addCircle(this.cropRect.left + radius, this.cropRect.top + radius, radius, Path.Direction.CW);
            }
            else {
                this.clipPath.addRect(this.cropRect, Path.Direction.CW);
            }
            // DIFFERENCE excludes the cut-out from the clip, so drawPaint only darkens the area
            // outside it.
            canvas.clipPath(this.clipPath, Region.Op.DIFFERENCE);
            canvas.drawPaint(this.maskPaint);
            canvas.restore();
        }
    }
    
    public final boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event, and the event is always consumed, even when the gestures
        // are ignored.
        if (this.layoutReady && !(this.scale > 3.0F)) {
            this.scaleDetector.onTouchEvent(event);
            this.gestureDetector.onTouchEvent(event);
            this.invalidate();
        }
        return true;
    }
    
    /**
     * Returns the scaled bitmap's rectangle in view coordinates after the current pan and zoom.
     */
    final RectF getImageBounds() {
        RectF rect = new RectF();
        rect.set(0.0F, 0.0F, (float)this.bitmapWidth, (float)this.bitmapHeight);
        this.imageMatrix.mapRect(rect);
        return rect;
    }
    
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    /**
     * The MSCALE_X entry of the matrix is the zoom relative to scaledBitmap, because the layout
     * pass starts the matrix at scale 1. Zooming in is only allowed below 3, zooming out only
     * above 1, and the factor is clamped so the result stays within [1, 3]. For example,
     * matrixScale 2.5 with factor 1.5 would give 3.75, so the factor becomes 1.2.
     */
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float[] values = new float[9];
        this.imageMatrix.getValues(values);
        float matrixScale = values[Matrix.MSCALE_X];
        boolean triggered = false;
        if (matrixScale < 3.0F && scaleFactor > 1.0F) {
            triggered = true;
        }
        else {
            if (matrixScale > 1.0F && scaleFactor < 1.0F) {
                triggered = true;
            }
        }
        if (triggered) {
            if (matrixScale * scaleFactor < 1.0F) {
                scaleFactor = 1.0F / matrixScale;
            }
            if (matrixScale * scaleFactor > 3.0F) {
                scaleFactor = 3.0F / matrixScale;
            }
            this.imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

            RectF bounds = this.getImageBounds();
            int width = this.getWidth();
            int height = this.getHeight();
            float left = 0.0F;
            float top = 0.0F;
            // When the image is at least as wide as the view, a gap at either side is closed by
            // moving that edge to the view border.
            if (bounds.width() >= (float)width) {
                left = 0.0F;
                if (bounds.left > 0.0F) {
                    left = -bounds.left;
                }
                if (bounds.right < (float)width) {
                    left = (float)width - bounds.right;
                }
            }

            if (bounds.height() >= (float)height) {
                top = 0.0F;
                if (bounds.top > 0.0F) {
                    top = -bounds.top;
                }
                if (bounds.bottom < (float)height) {
                    top = (float)height - bounds.bottom;
                }
            }

            // When the image is smaller than the view, it is centred: width/2 - (right - width/2)
            // moves its centre to the view centre.
            if (bounds.width() < (float)width) {
                left = (float)width * 0.5F - bounds.right + bounds.width() * 0.5F;
            }
            if (bounds.height() < (float)height) {
                // In landscape the image is centered on the area above bottomMargin, as in onDraw.
                float availHeight = width < height ? (float)height : (float)(height - this.bottomMargin);
                top = availHeight * 0.5F - bounds.bottom + bounds.height() * 0.5F;
            }

            this.imageMatrix.postTranslate(left, top);

            // bounds was measured before the translation, which leaves its size unchanged. If the
            // image is now smaller than the crop rect on either axis, it is scaled up about the
            // origin by the larger needed ratio.
            float scaleToFitWidth = 0.0F;
            float scaleToFitHeight = 0.0F;
            if (bounds.width() < this.cropRect.width()) {
                scaleToFitWidth = this.cropRect.width() / bounds.width();
            }
            if (bounds.height() < this.cropRect.height()) {
                scaleToFitHeight = this.cropRect.height() / bounds.height();
            }
            if (scaleToFitWidth > 0.0F || scaleToFitHeight > 0.0F) {
                float largerScale = scaleToFitWidth >= scaleToFitHeight ? scaleToFitWidth : scaleToFitHeight;
                this.imageMatrix.postScale(largerScale, largerScale);
            }
        }
        // Returning true tells ScaleGestureDetector the event was handled, so it reports each
        // later factor relative to this step.
        return true;
    }

    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
