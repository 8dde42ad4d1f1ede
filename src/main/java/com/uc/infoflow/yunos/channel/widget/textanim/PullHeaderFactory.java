package com.uc.infoflow.yunos.channel.widget.textanim;

import android.content.Context;
import android.view.View;

/**
 * Makes the animated header of a pull-to-refresh list and drives it for the list: the pull
 * progress while pulled, the loading state while refreshing and the closed state after.
 */
public final class PullHeaderFactory {
    public final AnimatedTextView headerView;

    public PullHeaderFactory(Context context) {
        headerView = new AnimatedTextView(context);
    }

    public final View getView() {
        return headerView;
    }

    /** The header's height: the ring, a line of text and the spacing around them. */
    public final int getSize() {
        RenderConfig config = headerView.getRenderConfig();
        return config.getSpacing() * 3 + config.getBaseSize() + config.getAscent() + config.getDescent();
    }

    /** f: how far the list is pulled, 0 (closed) to 1 (as far as it goes). */
    public final void setProgress(float f) {
        headerView.progress = Math.max(0.0f, Math.min(1.0f, f));
        headerView.invalidate();
    }

    public final void startLoading() {
        headerView.progress = 1.0f;
        headerView.setState(6, null);
    }

    public final void reset() {
        headerView.progress = 0.0f;
        headerView.setState(0, null);
        headerView.invalidate();
    }
}
