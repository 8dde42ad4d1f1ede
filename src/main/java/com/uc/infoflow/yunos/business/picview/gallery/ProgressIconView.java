/*
 * View that draws the download icon centred at the top of an mIconSize-wide box. Around it, it
 * draws a grey ring with a 30-degree gap, overlaid by a white arc whose length follows mProgress.
 * ProgressUpdateListener sets mProgress and triggers the redraw, and the controller supplies the
 * box size.
 */
package com.uc.infoflow.yunos.business.picview.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.uc.framework.resources.ThemeManager;

/**
 * 下载动画的等待View
 * 
 */
public final class ProgressIconView extends View {

    final DownloadAnimController mController;

    float mProgress;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF mArcBounds = new RectF();

    private Rect mSrcRect = new Rect();

    private Rect mDstRect = new Rect();

    private Bitmap mIcon;

    public ProgressIconView(DownloadAnimController controller, Context context) {
        super(context);
        mController = controller;
        mPaint.setStrokeWidth(2.0f);
        mPaint.setStyle(Paint.Style.STROKE);
        mIcon = ThemeManager.getInstance().mTheme.getBitmap("pic_save_icon.png");
        if (mIcon != null) {
            mSrcRect.set(0, 0,mIcon.getWidth(), mIcon.getHeight());
            // Example: an mIconSize of 60 and an icon 24 pixels wide give a destination spanning x
            // 18 to 42, at the bitmap's own height.
            mDstRect.set((controller.mIconSize - mIcon.getWidth())/2, 0,
                    (controller.mIconSize + mIcon.getWidth())/2, mIcon.getHeight());
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIcon == null) {
            return;
        }
        canvas.drawBitmap(mIcon, mSrcRect, mDstRect,mBitmapPaint);

        mArcBounds.set(0, 0,mController.mIconSize, mController.mIconSize);

        // Insets each side by half the icon width plus 2; for 60 and 24, the arc box runs from 14
        // to 46.
        mArcBounds.inset(mIcon.getWidth()/2 + 2,mIcon.getWidth()/2 + 2);

        mPaint.setColor(ThemeManager.getInstance().mTheme.getColor("default_20_gray"));
        // Both arcs start at -75 degrees and the full sweep is 330 degrees, so a progress of 0.5
        // draws 165 degrees of white.
        canvas.drawArc(mArcBounds, -30 - 45,360 - 30, false,
                mPaint);

        mPaint.setColor(ThemeManager.getInstance().mTheme.getColor("default_white"));
        canvas.drawArc(mArcBounds, -30 - 45,(360 - 30) * mProgress,
                false, mPaint);
    }	

}
