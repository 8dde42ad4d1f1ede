package com.uc.framework;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.infoflow.yunos.base.event.ActionListener;

/**
 * A page of the main window, one per tab: the window shows one page at a time as its content.
 * A page hears each switch of its state through notifyEvent: 1001 when it becomes the shown page,
 * 1002 when another page takes its place, and the window states of BaseWindow (STATE_*) of the
 * window that holds it. Pages know the switch under several names; each hands on to the next.
 */
public class Page extends FrameLayout implements EventListener {
    /** Where the page sends its actions, under both names pages use. */
    public final ActionListener listener;
    public final ActionListener actionListener;
    /** The last state the page heard of, -1 before the first. */
    public int windowState = -1;

    public Page(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        this.actionListener = listener;
    }

    /** Tells the page of a state switch, from one page to another where a page switch is meant. */
    public void notifyEvent(int state, Page from, Page to) {
        windowState = state;
        onWindowStateChange(state, from, to);
    }

    /** The state of the window that holds the page changed; the screen is width by height. */
    public void onStateChanged(byte state, int width, int height) {
        notifyEvent(state, null, null);
    }

    public void onWindowStateChange(int state, Page from, Page to) {
    }

    /**
     * The tab of the page, already shown, was chosen again: the page goes back to its top (each
     * page its own way); true when it did something.
     */
    public boolean onScrollToTop() {
        return false;
    }

    @Override
    public void onEvent(Event event) {
        if (event.id == EventIds.THEME_CHANGED) {
            onThemeChanged();
        }
    }

    /** Called on each theme change while the page is attached. */
    protected void onThemeChanged() {
        applyTheme();
    }

    protected void applyTheme() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventCenter.getInstance().register(this, EventIds.THEME_CHANGED);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventCenter.getInstance().unregister(this, EventIds.THEME_CHANGED);
        super.onDetachedFromWindow();
    }
}
