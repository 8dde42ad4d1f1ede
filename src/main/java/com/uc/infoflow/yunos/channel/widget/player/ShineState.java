package com.uc.infoflow.yunos.channel.widget.player;

import android.view.View;

/**
 * Where a shine sweeping across a view stands: progress runs from 0 (at the left edge) to 1 (past
 * the right edge). The view is redrawn at each step.
 */
final class ShineState {
    final View view;
    float progress;

    ShineState(View view) {
        this.view = view;
    }

    final void setProgress(float progress) {
        this.progress = progress;
        view.invalidate();
    }
}
