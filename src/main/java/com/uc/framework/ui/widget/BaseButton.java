/*
 * Frames the one view that the subclass's createTextView makes, places it with the subclass's
 * createLayoutParams and hands it out through getContent.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A button holding the one label view its subclass makes. */
public abstract class BaseButton extends FrameLayout {
    private final View content;

    public BaseButton(Context context, boolean clickable) {
        super(context);
        setClickable(clickable);
        // Runs in the superclass constructor, so subclass fields are not yet initialised when
        // these overrides run.
        content = createTextView();
        addView(content, createLayoutParams());
    }

    public abstract View createTextView();

    public abstract FrameLayout.LayoutParams createLayoutParams();

    public View getContent() {
        return content;
    }
}
