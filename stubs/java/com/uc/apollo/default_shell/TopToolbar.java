package com.uc.apollo.default_shell;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the player shell's full-screen top bar: a back button (handed to the listener) and
 * the name of what plays.
 */
final class TopToolbar extends LinearLayout {
    private final TextView titleView;

    TopToolbar(Context context, OnClickListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xb2191919);
        ImageButton back = new ImageButton(context);
        back.setBackgroundDrawable(DrawableLoader.getInstance().getDrawable(ShellImages.BACK));
        back.setContentDescription("backbutton");
        back.setOnClickListener(listener);
        int size = ShellUtils.dipToPx(context, 33.33f);
        addView(back, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Shows the last part of the source's path as the title. */
    void setSource(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        titleView.setText(name == null ? "" : name);
    }
}
