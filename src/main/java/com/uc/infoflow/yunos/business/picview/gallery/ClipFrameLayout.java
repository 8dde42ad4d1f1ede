/*
 * FrameLayout that fills a four-sided shape with the supplied paint before drawing its children on
 * top. The shape's top edge slants from mClipTop at the left side to mClipTop plus mClipSlope at
 * the right side.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

/*package*/final class ClipFrameLayout extends FrameLayout {
    
    final Path mClipPath;
    final int mClipSlope;
    final int mClipTop;
    final Paint mClipPaint;

    final PicDescriptionLayout mContainer;

    ClipFrameLayout(PicDescriptionLayout container, Context context, Path clipPath, int clipTop,
            int clipSlope, Paint clipPaint) {
        super(context);
        mContainer = container; 
        mClipPath = clipPath;
        mClipTop = clipTop;
        mClipSlope = clipSlope;
        mClipPaint = clipPaint;
        
    }
    
    @Override
    public final void draw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so reset discards the previous
        // frame's points; e.g. top 20, slope 40 and size 300x200 give (0,20), (300,60), (300,200),
        // (0,200).
        mClipPath.reset();
        
        mClipPath.moveTo(0, mClipTop);
        mClipPath.lineTo(getWidth(), mClipSlope + mClipTop);
        mClipPath.lineTo(getWidth(), getHeight());
        mClipPath.lineTo(0,getHeight());
        
        canvas.drawPath(mClipPath, mClipPaint);
        super.draw(canvas);
    }

}
