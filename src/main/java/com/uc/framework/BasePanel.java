package com.uc.framework;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;

/**
 * A panel the window manager shows over every window (see WindowManager.showPanel): a mask that
 * covers the windows, and above it the panel's content, placed by panelLayoutParams. A tap on the
 * mask hides the panel.
 */
public class BasePanel extends FrameLayout implements View.OnClickListener {
    protected final View maskView;
    /** The panel's own view; a subclass sets it and adds it. */
    protected View contentView;
    /** Where the content sits: full width at the bottom unless a subclass says otherwise. */
    protected final FrameLayout.LayoutParams panelLayoutParams =
            new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private final EventListener themeListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            refreshTheme();
        }
    };

    public BasePanel(Context context) {
        super(context);
        maskView = new View(context);
        maskView.setOnClickListener(this);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Lays the content out by panelLayoutParams before the panel shows. */
    public void prepare() {
        if (contentView != null) {
            contentView.setLayoutParams(panelLayoutParams);
        }
    }

    public void setMaskColor(int color) {
        maskView.setBackgroundColor(color);
    }

    /** Takes the panel off the screen. */
    public void hide() {
        WindowManager manager = WindowManagerHolder.getInstance();
        if (manager != null) {
            manager.removeOverlayView(this);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    /** Called on each theme change while the panel is shown. */
    public void refreshTheme() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventCenter.getInstance().register(themeListener, EventIds.THEME_CHANGED);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventCenter.getInstance().unregister(themeListener, EventIds.THEME_CHANGED);
        super.onDetachedFromWindow();
    }
}
