/*
 * Builds a centered overlay of a 200dp square outline drawn by BorderView, with the finish text
 * centered over it. The overlay starts hidden, so the caller must make it visible. refreshTheme
 * reapplies white text and a red outline.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.R;

public final class FinishHintView extends FrameLayout {
    TextView textView;
    /**
     * Set by a field initializer, which runs before the constructor body, so BorderView reads the
     * final width when the constructor builds it.
     */
    int mStrokeWidth = ResourceUtil.dpToPx(10.0f);
    BorderView borderView;

    public FinishHintView(Context context) {
        super(context);
        borderView = new BorderView(this, getContext());
        final int w = ResourceUtil.dpToPx(200.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, w);
        layoutParams.gravity = Gravity.CENTER;
        addView(borderView,layoutParams );

        textView = new TextView(getContext());
        textView.setText(ResourceUtil.getString(R.string.scenes_widget_finish));
        // The dimension is truncated to whole pixels and applied as a pixel size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtil.getDimension(R.dimen.common_text_size_22));
        LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(textView, params);
        setVisibility(View.INVISIBLE);
        refreshTheme();
    }

    public final void refreshTheme() {
        textView.setTextColor(ThemeManager.getInstance().theme.getColor("absolute_white"));
        borderView.paint.setColor(ThemeManager.getInstance().theme.getColor("default_red"));
    }
}
