/*
 * Cross-fades page changes. setContent draws the view's current look into an RGB_565 bitmap over
 * the theme background, installs the new page through MainView, then runs a 150 ms animator from 0
 * to 1. FadeUpdateListener writes each frame's fraction into fadeProgress and invalidates, and
 * draw paints the snapshot over the new content with its alpha falling as the fraction rises. The
 * single animator is reused across calls.
 */
package com.uc.infoflow.yunos.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.uc.framework.Page;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.BitmapUtil;

public final class FadeView extends MainView {
    private final int fadeDuration = 150;
    /**
     * -1 means no fade is running; draw skips the snapshot overlay while it holds that value.
     */
    float fadeProgress = -1.0F;
    Bitmap snapshot;
    private ValueAnimator fadeAnimator;
    private Paint mPaint = new Paint();
    private Canvas mCanvas = new Canvas();

    public FadeView(Context context, WindowEventListener listener) {
        super(context, listener);
    }

    @Override
    public final void setContent(Page child) {
        // A view with no size has nothing to capture, so no new snapshot is taken, but the new
        // page is still set and the animator still starts.
        if (getWidth() != 0 && getHeight() != 0) {
            // A fade still running is stopped before the view is drawn into the new snapshot.
            if (fadeAnimator != null && fadeAnimator.isRunning()) {
                fadeAnimator.cancel();
            }

            // Make snapshot
            snapshot = BitmapUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            mCanvas.setBitmap(snapshot);
            mCanvas.drawColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
            this.draw(mCanvas);
        }

        // Set new content
        super.setContent(child);

        // Start animation
        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofFloat(0F, 1F);
            fadeAnimator.setDuration(fadeDuration);
        }
        // Clearing before adding keeps one update listener and one end listener on the reused
        // animator, instead of one more of each per call.
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.removeAllListeners();
        fadeAnimator.addUpdateListener(new FadeUpdateListener(this));
        fadeAnimator.addListener(new FadeEndListener(this));
        fadeAnimator.start();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (fadeProgress != -1.0F && snapshot != null && !snapshot.isRecycled()) {
            // For fadeProgress 0.4, currentAlpha is 102 and the paint alpha is 153, so the old
            // snapshot shows at 60% over the new page; at 1.0 it is fully transparent.
            int currentAlpha = (int) (fadeProgress * 255.0F);
            mPaint.setAlpha(255 - currentAlpha);
            canvas.drawColor(Color.alpha(currentAlpha));
            canvas.drawBitmap(snapshot, 0.0F, 0.0F, mPaint);
        }
    }
}
