/*
 * Draws animated text through a small state machine: setState maps codes 0, 1, 2, 3 and 6 to five
 * ViewState objects, and switchState calls onExit on the old state before onEnter on the new one.
 * Each onDraw has the current state draw its frame into an offscreen ARGB bitmap, blits that
 * bitmap centred horizontally, and then has the state draw its label straight onto the view
 * canvas. While running is true, each draw posts InvalidateTask 10 ms later, which keeps the
 * redraw loop going; stop clears the flag and removes the pending task. Nothing is drawn while
 * progress is 0 or the view has no size.
 */
package com.uc.infoflow.yunos.channel.widget.textanim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class AnimatedTextView extends View {
    public Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private int cacheSize;
    int baseSize;
    ViewState currentState;
    private final int frameDelay = 10;
    private Paint mCachePaint;
    private Runnable invalidateTask = new InvalidateTask(this);
    public String firstLine;
    public String secondLine;
    public String thirdLine;
    public String primaryText;
    float progress;
    private ViewState stateZero;
    private ViewState stateOne;
    private ViewState stateTwo;
    private ViewState stateThree;
    private ViewState stateSix;
    RenderConfig renderConfig;
    boolean running;

    public AnimatedTextView(Context context) {
        super(context);
        this.stateZero = new IdleViewState(this);
        this.stateOne = new FadeInViewState(this);
        this.stateTwo = new FadeTextState(this);
        this.stateThree = new PauseViewState(this);
        this.stateSix = new ZoomViewState(this);
        // currentState is still null here, so entering state 0 runs no onExit.
        switchState(this.stateZero, null);
        this.mCachePaint = new Paint();
        this.mCachePaint.setAntiAlias(true);
        this.mCachePaint.setFilterBitmap(true);
        this.baseSize = getRenderConfig().getBaseSize();
        // Worked example: a base size of 20 gives round(20 × 1.6 × 4) = 128.
        this.cacheSize = Math.round((this.baseSize * 1.6f) * 4.0f);
    }

    private void switchState(ViewState viewState, Object data) {
        if (this.currentState != null) {
            this.currentState.onExit();
        }
        this.currentState = viewState;
        this.currentState.onEnter(data);
    }

    public final void stop() {
        this.running = false;
        removeCallbacks(this.invalidateTask);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.progress != 0.0F && this.getWidth() != 0 && this.getHeight() != 0) {
            // Drops any redraw still pending, so only the one posted at the end of this pass stays
            // queued.
            removeCallbacks(this.invalidateTask);
            ViewState state = this.currentState;
            // Created at the view's size on the first draw; a later size change does not recreate
            // it while this bitmap is kept.
            if (this.cacheBitmap == null) {
                this.cacheBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                this.cacheCanvas = new Canvas(this.cacheBitmap);
            }

            if (this.cacheBitmap != null && !this.cacheBitmap.isRecycled()) {
                // Clears to transparent so the previous frame does not show through.
                this.cacheBitmap.eraseColor(0);
                this.cacheCanvas.save();
                if (state != null) {
                    state.drawFrame(this.cacheCanvas, this.progress, this.cacheBitmap.getWidth(), this.cacheBitmap.getHeight());
                }

                this.cacheCanvas.restore();
            }

            if (this.cacheBitmap != null && !this.cacheBitmap.isRecycled()) {
                // Centres the bitmap when the view is wider than it; for example, a view of 500
                // and a bitmap of 400 give x = 50.
                int h = (this.getWidth() - this.cacheBitmap.getWidth()) / 2;
                canvas.drawBitmap(this.cacheBitmap, (float)h, 0.0F, this.mCachePaint);
            }

            if (state != null) {
                canvas.save();
                state.drawLabel(canvas, this.progress, this.getWidth());
                canvas.restore();
            }

            if (this.running) {
                this.postDelayed(this.invalidateTask, 10L);
            }

        }
    }

    /**
     * Codes other than 0, 1, 2, 3 and 6 are ignored, leaving the current state untouched, with no
     * onExit or onEnter.
     */
    public final void setState(int nextState, Object data) {
        ViewState targetState = null;
        switch(nextState) {
            case 0:
                targetState = this.stateZero;
                break;
            case 1:
                targetState = this.stateOne;
                break;
            case 2:
                targetState = this.stateTwo;
                break;
            case 3:
                targetState = this.stateThree;
                break;
            case 6:
                targetState = this.stateSix;
        }

        if (targetState != null) {
            this.switchState(targetState, data);
        }

    }

    /**
     * The constructor calls this, so a DefaultRenderConfig exists once construction ends unless
     * one was set earlier.
     */
    public final RenderConfig getRenderConfig() {
        if (this.renderConfig == null) {
            this.renderConfig = new DefaultRenderConfig(this.getContext());
        }

        return this.renderConfig;
    }
}
