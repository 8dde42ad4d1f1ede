/*
 * A row framing the one view that the subclass's createContent makes, placed with the subclass's
 * createLayoutParams. When a press colour source is given, the row's background becomes a state
 * list that shows that colour while pressed and is transparent otherwise; with null, the
 * background is left as it is.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;

/** A list row holding the one content view its subclass makes, coloured while pressed. */
public abstract class ListItemView extends FrameLayout {
    private final View content;

    public ListItemView(Context context, boolean clickable, PressColorBase pressColor) {
        super(context);
        setClickable(clickable);
        // Runs in the superclass constructor, so subclass fields are not yet initialised when
        // these overrides run.
        content = createContent();
        addView(content, createLayoutParams());
        if (pressColor != null) {
            StateListDrawable background = new StateListDrawable();
            // The pressed colour is read once here, so the background keeps that value afterwards.
            background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressColor.getPressedColor()));
            // An empty state set matches every state, so it must come after the pressed entry,
            // because a state list uses its first match.
            background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            setBackgroundDrawable(background);
        }
    }

    public abstract View createContent();

    public abstract FrameLayout.LayoutParams createLayoutParams();

    public View getContent() {
        return content;
    }
}
