package com.uc.apollo.default_shell;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Stand-in for the player shell's top bar outside full screen (made only where the player has a
 * little window): one button, handed to the listener.
 */
final class DefaultTopToolbar extends LinearLayout {
    DefaultTopToolbar(Context context, OnClickListener listener) {
        super(context);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ImageButton button = new ImageButton(context);
        button.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(ShellImages.ALT_FULLSCREEN));
        button.setOnClickListener(listener);
        int size = ShellUtils.dipToPx(context, 33.33f);
        addView(button, new LayoutParams(size, size));
    }
}
