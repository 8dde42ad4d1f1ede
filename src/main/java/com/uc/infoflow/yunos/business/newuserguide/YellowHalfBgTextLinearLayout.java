/*
 * Builds one HalfBgTextView per given line, stacked vertically and centred horizontally. Each line
 * gets its text, a size in dp and the theme's default black. Passing no lines leaves the layout
 * empty.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;

/**
 * Lines of a guide's headline, one under another, each with the yellow band behind its lower
 * half.
 */
final class YellowHalfBgTextLinearLayout extends LinearLayout {

    YellowHalfBgTextLinearLayout(Context context, float textSizeDp, String... lines) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        for (String line : lines) {
            HalfBgTextView view = new HalfBgTextView(this, context);
            view.text = line;
            view.setText(line);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
            // Must follow setTextSize, which has already turned dp into pixels. For example, 26 dp
            // at density 2 gives 52 px. Copying the size earlier would give the paint the old
            // size.
            view.mPaint.setTextSize(view.getTextSize());
            view.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
