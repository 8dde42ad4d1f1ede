/*
 * Frames the one view that the subclass's createContent makes, places it with the subclass's
 * createContentLayoutParams and hands it out through getContent.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A button holding the one content view its subclass makes. */
public abstract class ContentButton extends FrameLayout {
    private final View content;

    public ContentButton(Context context, boolean clickable) {
        super(context);
        setClickable(clickable);
        // Runs in the superclass constructor, so subclass fields are not yet initialised when
        // these overrides run.
        content = createContent();
        addView(content, createContentLayoutParams());
    }

    public abstract View createContent();

    public abstract FrameLayout.LayoutParams createContentLayoutParams();

    public View getContent() {
        return content;
    }
}
