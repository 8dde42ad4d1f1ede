/*
 * Frame-layout contract for guide overlays: callers set an overlay alpha, show or hide the guide,
 * and reset it.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class GuideLayout extends FrameLayout {
    public GuideLayout(Context context) {
        super(context);
    }

    public abstract void setOverlayAlpha(float alpha);

    public abstract void setGuideVisible(boolean visible);

    public abstract void reset();
}
