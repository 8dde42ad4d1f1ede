package com.uc.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.framework.event.Event;
import com.uc.framework.event.EventListener;

/**
 * The app's text view. It can take events; a subclass that registers for the theme event repaints
 * itself in onEvent.
 */
public class TextView extends android.widget.TextView implements EventListener {
    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onEvent(Event event) {
    }
}
