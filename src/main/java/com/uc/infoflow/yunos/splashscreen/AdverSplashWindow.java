/*
 * A framework window whose content is a FrameLayout holding the splash ad view. It chooses a black
 * background when SystemTimeUtils asks for dark. It forwards clicks on the skip view to the click
 * listener's onSkip. markClosing and removeOverlay act on the views created in
 * onCreateContentView.
 */
package com.uc.infoflow.yunos.splashscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemTimeUtils;
import com.uc.framework.BaseWindow;

public final class AdverSplashWindow extends BaseWindow implements View.OnClickListener {

    private ViewGroup container;
    private SplashClickListener clickListener;
    LinearLayout contentLayout;
    AdverSplashView adView;

    private CountdownSurfaceView skipView;

    private RelativeLayout overlayLayout;

    protected AdverSplashWindow() {
        super(null, null);
    }

    @Override
    protected final ViewGroup onCreateContentView() {
        // markClosing and removeOverlay dereference adView and container, so this must run before
        // either is called.
        container = new FrameLayout(getContext());
        adView = new AdverSplashView(getContext());
        container.addView(adView);

        return container;
    }

    @Override
    public final int getWindowBackgroundColor() {
        if (SystemTimeUtils.shouldUseDarkBackground()) {
            // Opaque black in ARGB.
            return 0xFF000000;
        } else {
            return super.getWindowBackgroundColor();
        }
    }

    public final void removeOverlay() {
        // Removes the overlay only while it is attached, so calling this repeatedly is harmless.
        if (overlayLayout != null && overlayLayout.getParent() != null) {
            container.removeView(overlayLayout);
        }
    }

    public final void markClosing() {
        adView.closing = true;
    }

    @Override
    public final void onClick(View v) {
        // Matched by identity; clicks from any other view are ignored.
        if (v == skipView) {
            if (clickListener != null) {
                clickListener.onSkip();
            }
        }
    }

}
