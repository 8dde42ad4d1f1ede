package com.uc.infoflow.yunos.channel.widget.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.uc.framework.resources.ThemeManager;

/**
 * The player bar's background: a primary layer and a secondary layer drawn over it, moved down
 * by offset. The main window sets the layers' alpha and the offset when the bar slides in.
 */
public final class PlayerOverlayView extends View {
    /** 1 while the bar shows. */
    public int state;
    public int offset;
    public final View parentView;
    public final Drawable primaryView;
    public final Drawable secondaryView;

    public PlayerOverlayView(Context context, View parent) {
        super(context);
        parentView = parent;
        primaryView = new ColorDrawable(ThemeManager.getInstance().theme.getColor("default_white"));
        secondaryView = new ColorDrawable(ThemeManager.getInstance().theme.getColor("default_yellow"));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        primaryView.setBounds(0, 0, getWidth(), getHeight());
        primaryView.draw(canvas);
        secondaryView.setBounds(0, offset, getWidth(), offset + getHeight());
        secondaryView.draw(canvas);
    }
}
