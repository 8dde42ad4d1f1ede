/*
 * Tip bar that grows from zero to its expanded height and shrinks back. HeightUpdateListener
 * drives the height frame by frame from a single 0-to-1 animator lasting 300 ms. The animator is
 * public so a caller can start the grow. hide reverses the animator and swaps in
 * HideAnimatorListener, so the bar goes GONE at the end. Tapping the tip hides it and notifies the
 * listener, and a theme-change event recolours it.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;

public final class UpdateTipsView extends FrameLayout implements EventListener {
    public ValueAnimator animator;
    public ActionListener listener;
    int expandedHeight;
    private TextView tipText;

    public UpdateTipsView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        this.tipText = new TextView(getContext());
        TextView textView = this.tipText;
        // The size is in pixels, matching the pixel size read from
        // resources.
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
        this.tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimensionPixelSize(R.dimen.commen_textsize_13dp));
        this.tipText.setText(R.string.wemedia_update_tips);
        this.tipText.setGravity(Gravity.CENTER);
        this.tipText.setOnClickListener(new UpdateTipsClickListener(this));
        // Starts GONE; ShowAnimatorListener makes it visible when the grow animation starts.
        setVisibility(View.GONE);
        addView(this.tipText);
        // Read once here; HeightUpdateListener multiplies every animated value by it.
        this.expandedHeight = (int) ResourceUtil.getDimension(R.dimen.wemedia_update_tips_height);
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setDuration(300L);
        this.animator.addUpdateListener(new HeightUpdateListener(this));
        applyTheme();
    }

    public final void hide() {
        // A bar that is already GONE has nothing to hide, so the animator is left untouched.
        if (getVisibility() != View.GONE) {
            // Removing the old listeners stops ShowAnimatorListener from making the bar visible
            // again when reverse starts. It also stops HideAnimatorListeners from piling up over
            // repeated hides. HeightUpdateListener stays, because removeAllListeners does not
            // touch update listeners.
            this.animator.removeAllListeners();
            this.animator.addListener(new HideAnimatorListener(this));
            this.animator.reverse();
        }
    }

    @Override
    public final void onEvent(Event event) {
        // Only a theme change is acted on; every other event is ignored.
        if (event.id == EventIds.THEME_CHANGED) {
            applyTheme();
        }
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getInstance().theme.getColor("default_background_color"));
        setAlpha(0.95f);
        this.tipText.setTextColor(ThemeManager.getInstance().theme.getColor("default_yellow"));
    }
}
