/*
 * Draws a logo bitmap and paints a 45-degree band of the owner's colour over only its opaque
 * pixels, sliding the band with selection progress. setImageDrawable renders the drawable at 90%
 * of its intrinsic size into a bitmap and stores the diagonal on the owner, and onMeasure sizes
 * the view to that same 90%.
 */
package com.uc.infoflow.yunos.channel.widget.channel.tabbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.util.BitmapUtil;

final class TintedLogoImage extends ImageView {
    Xfermode xfermode;
    Bitmap bitmap;
    Drawable drawable;
    final ChannelLogoView owner;
    Paint mPaint = new Paint(1);
    
    public TintedLogoImage(ChannelLogoView view, Context context) {
        super(context);

        this.owner = view;
        mPaint.setStyle(Paint.Style.FILL);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // A missing or recycled bitmap draws nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            int selfWidth = getWidth();
            int selfHeight = getHeight();

            // A band rotated by 45 degrees sweeps across the logo as the progress changes.
            float progress = this.owner.progress;
            // The shift along the rotated axes is diagonal × 0.707 × (1 - progress): a 180 by 54
            // bitmap has a diagonal near 187.9, so progress 0 moves the band about 132.9 further,
            // and progress 1 leaves only the centring terms.
            float translateX = (-selfWidth / 2 - selfHeight * 0.3536F) + owner.diagonal * 0.707F * (1.0F - progress);
            float translateY = (-selfHeight / 2 - selfHeight * 0.3536F) + owner.diagonal * 0.707F * (1.0F - progress);

            int layer = canvas.saveLayer(0.0F, 0.0F, selfWidth, selfHeight, this.mPaint, 31);
            ResourceUtil.drawBitmap(getContext(), canvas, bitmap, 0.0F, 0.0F, mPaint);

            canvas.rotate(-45.0F);
            canvas.translate(translateX, translateY);
            // SRC_ATOP keeps the rectangle only where the layer already holds the bitmap, so the
            // band tints the logo's shape; clearing the xfermode afterwards lets the next bitmap
            // draw with the plain paint.
            this.mPaint.setXfermode(xfermode);
            
            canvas.drawRect(-selfWidth - selfHeight, -selfHeight*0.15F, selfWidth + selfHeight,
                   selfHeight*0.9F, this.mPaint);
            this.mPaint.setXfermode(null);
            canvas.restoreToCount(layer);
        }
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
        // A null drawable is ignored and the old bitmap stays; ImageView's own setImageDrawable is
        // not called, so onDraw paints only this bitmap.
        if (drawable != null) {
            this.drawable = drawable;
            // For example, 200 by 60 becomes 180 by 54, the same size onMeasure reports.
            int intrinsicWidth = (int) (drawable.getIntrinsicWidth() * 0.9F);
            int intrinsicHeight = (int) (drawable.getIntrinsicHeight() * 0.9F);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

            bitmap = BitmapUtil.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);

            owner.diagonal = (float) Math.sqrt(Math.pow(intrinsicWidth, 2.0) +Math.pow(intrinsicHeight, 2.0));
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored while a drawable is set.
        if (drawable != null) {
            int width = (int) (drawable.getIntrinsicWidth() * 0.9F);
            int height = (int) (drawable.getIntrinsicHeight() * 0.9F);

            this.setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
