/*
 * Centres a 50dp spinner on a themed background and keeps its animation in step with a loading
 * flag, window attachment and app foreground state. startLoading and stopLoading set the flag. The
 * flag is what lets onAttachedToWindow and the foreground event restart an animation that was
 * cancelled by detaching or by going to the background. The layout registers for foreground-state
 * events in its constructor.
 */
package com.uc.infoflow.yunos.business.channeltab;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.uc.base.util.temp.DensityUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.channeltab.LoadingView;

public final class LoadingLayout extends FrameLayout implements EventListener {
    /**
     * Records that loading was requested, not that the animation is running: it stays true while
     * the view is detached or the app is in the background.
     */
    private boolean loading = false;
    private LoadingView loadingView = new LoadingSpinner(this, this.mContext);

    public LoadingLayout(Context context) {
        super(context);
        int size = (int) DensityUtil.dpToPx(this.mContext, 50.0f);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;
        addView(this.loadingView, lp);
        applyTheme();
        EventCenter.getInstance().register(this, EventIds.FOREGROUND_STATE_CHANGED);
    }

    public final void startLoading() {
        this.loading = true;
        this.loadingView.startLoading();
    }

    public final void stopLoading() {
        this.loading = false;
        this.loadingView.animator.cancel();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.loadingView.animator.cancel();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.loading) {
            this.loadingView.startLoading();
        }
    }

    public final void applyTheme() {
        setBackgroundColor(ThemeManager.getInstance().currentTheme.getColor("default_background_color"));
    }

    @Override
    public final void onEvent(Event event) {
        if (event.id == EventIds.FOREGROUND_STATE_CHANGED) {
            // The event data must be a Boolean, or this cast throws.
            boolean isFront = ((Boolean) event.data).booleanValue();
            if (isFront) {
                if (this.loading) {
                    this.loadingView.startLoading();
                }
            } else {
                // Going to the background cancels the animation but leaves the loading flag, so a
                // later return to the foreground restarts it.
                this.loadingView.animator.cancel();
            }
        }
    }
}
