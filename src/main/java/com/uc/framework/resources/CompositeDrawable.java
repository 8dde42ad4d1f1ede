/*
 * Draws its layers as one picture faded by alphaFactor; below 1 they are drawn into an offscreen
 * layer at that alpha, so overlapping layers fade together rather than each on its own.
 */
package com.uc.framework.resources;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/** Layers drawn one over another, all at alphaFactor of their opacity (1 is opaque). */
public class CompositeDrawable extends LayerDrawable {
    public float alphaFactor = 1.0f;

    public CompositeDrawable(Drawable[] layers) {
        super(layers);
    }

    @Override
    public void draw(Canvas canvas) {
        if (alphaFactor >= 1.0f) {
            super.draw(canvas);
            return;
        }
        // An alphaFactor of 0.5 gives (int) 127.5 = 127 as the alpha of the whole layer.
        int save = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), (int) (255 * alphaFactor));
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
