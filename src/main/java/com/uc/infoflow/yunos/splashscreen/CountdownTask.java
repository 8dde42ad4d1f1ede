/*
 * One tick of the skip countdown, run on the Timer thread. It clears the surface, fills the
 * background and draws the current count centered. It then decrements the count. Once the count is
 * below zero it schedules CountdownEndTask on the UI handler and cancels itself and the timer.
 */
package com.uc.infoflow.yunos.splashscreen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    final CountdownSurfaceView splashView;

    CountdownTask(CountdownSurfaceView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void run() {
        // lockCanvas returns null when the surface is unavailable. The tick then draws nothing and
        // the count is not decremented.
        Canvas canvas = splashView.holder.lockCanvas();
        if (canvas != null) {
            // CLEAR wipes the previous frame, alpha included, before the background color is
            // painted.
            splashView.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(splashView.clearPaint);
            splashView.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            canvas.drawColor(splashView.backgroundColor);

            String text = String.format("跳过 %d", splashView.countdown);

            Paint.FontMetrics fontMetrics = splashView.textPaint.getFontMetrics();

            // 垂直居中
            float y = (splashView.getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 -
                      fontMetrics.top;

            // x is the view's horizontal midpoint; y is the baseline computed above.
            canvas.drawText(text, splashView.getWidth() / 2, y, splashView.textPaint);
            // Decrementing after drawing means each frame shows the value it had before the tick.
            splashView.countdown--;

            if (splashView.countdown < 0) {
                //倒计时结束
                if (splashView.listener != null) {
                    // getHandler moves the call onto the UI thread; the 300 ms delay leaves the
                    // final "0" frame on screen first.
                    splashView.getHandler().postDelayed(new CountdownEndTask(this), 300);
                }

                // Cancels this task and the timer so no further ticks run. surfaceCreated will
                // also not restart, because the count is now negative.
                if (splashView.countdownTask != null) {

                    splashView.countdownTask.cancel();
                    splashView.countdownTask = null;

                    splashView.timer.cancel();
                    splashView.timer = null;
                }
            }

            // Every successful lockCanvas must be paired with this call, which posts the frame.
            splashView.holder.unlockCanvasAndPost(canvas);
        }
    }
}
