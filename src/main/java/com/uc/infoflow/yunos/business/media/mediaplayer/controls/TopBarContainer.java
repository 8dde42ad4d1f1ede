/*
 * Acts as TopBar's root row and calls TopBar.requestTitleFocus when attached to a window and when
 * it becomes visible itself.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** Keeps the title focused so its marquee runs whenever the bar is shown. */
final class TopBarContainer extends LinearLayout {
    final TopBar topBar;
    TopBarContainer(TopBar bar, Context context) {
        super(context);
        this.topBar = bar;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        topBar.requestTitleFocus();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
    super.onVisibilityChanged(changedView, visibility);
        // Android also calls this when an ancestor's visibility changes, with changedView set to
        // that ancestor; those calls are ignored here.
        if ((changedView == this) && (visibility == VISIBLE))
        topBar.requestTitleFocus();
    }
}
