package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A label over a progress ring, with an optional icon; progress runs from 0 to 100. */
public class ProgressButton extends FrameLayout {
    public final android.widget.TextView textView;
    public final ImageView mIcon;
    public final ProgressRingView progressView;
    /** Label colours while idle (no progress) and while in progress; accents a subclass draws. */
    public int idleTextColor;
    public int idleAccentColor;
    public int progressTextColor;
    public int progressAccentColor;
    /** The progress shown, 0 to 100. */
    public float progress;

    public ProgressButton(Context context) {
        super(context);
        progressView = new ProgressRingView(context);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        textView = new android.widget.TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        applyStyle();
    }

    /** Lets a subclass style the parts after they are made. */
    public void applyStyle() {
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** Moves the ring to progress unless it is already there. */
    public void updateProgress(float progress) {
        if (progress != progressView.getProgress()) {
            setProgressDirect(progress);
        }
    }

    /** Moves the ring to progress; the label takes the colour of that state. */
    public void setProgressDirect(float progress) {
        progressView.setProgress(progress);
        this.progress = progressView.getProgress();
        textView.setTextColor(this.progress > 0 ? progressTextColor : idleTextColor);
    }

    public void setProgress(float progress) {
        updateProgress(progress);
    }
}
