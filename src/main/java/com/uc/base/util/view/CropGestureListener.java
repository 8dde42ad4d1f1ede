/*
 * Pans the CropImageView image on scroll gestures, then shifts it back so the image still covers
 * the crop rectangle. CropImageView feeds it touch events through its GestureDetector and shares
 * its imageMatrix with it.
 */
package com.uc.base.util.view;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * @ClassName: com.uc.base.util.view.CropGestureListener
 */
final class CropGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CropImageView cropView;

    private CropGestureListener(CropImageView cropView) {
        super();
        this.cropView = cropView;
    }

    CropGestureListener(CropImageView cropView, byte modifierConstructor) {
        this(cropView);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector reports distance as previous minus current position, so negating it
        // makes the image follow the finger.
        cropView.imageMatrix.postTranslate(-distanceX, -distanceY);

        // keep the crop rect covered by the image
        float top = 0.0F;
        float left = 0.0F;
        float bottom = 0.0F;
        float right = 0.0F;

        RectF bounds = cropView.getImageBounds();

        float shift = 0.0F;
        if (bounds.top > cropView.cropRect.top) {
            shift = cropView.cropRect.top - bounds.top;
        }
        top = shift;

        shift = 0.0F;
        if (bounds.left > cropView.cropRect.left) {
            shift = cropView.cropRect.left - bounds.left;
        }
        left = shift;

        // Bottom starts from the top correction and right from the left correction, so each axis
        // uses the far-edge gap when that edge is inside the crop rect and the near-edge gap
        // otherwise. For example, bounds.left 120 and cropRect.left 100 give a shift of -20, which
        // puts the image edge back on the crop edge.
        shift = top;
        if (bounds.bottom < cropView.cropRect.bottom) {
            shift = cropView.cropRect.bottom - bounds.bottom;
        }
        bottom = shift;

        shift = left;
        if (bounds.right < cropView.cropRect.right) {
            shift = cropView.cropRect.right - bounds.right;
        }
        right = shift;

        cropView.imageMatrix.postTranslate(right, bottom);
        return true;
    }
}
