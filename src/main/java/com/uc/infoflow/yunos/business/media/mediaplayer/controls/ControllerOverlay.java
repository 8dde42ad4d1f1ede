/*
 * Provides an empty FrameLayout that meets the apollo MediaController interface: show, hide and
 * setMediaPlayer do nothing, isShowing always returns false and playInMobileNetwork always returns
 * true. Its one real action is adding itself to the given view's parent in setAnchorView.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.apollo.widget.MediaController;

public final class ControllerOverlay extends FrameLayout implements MediaController {
    public ControllerOverlay(Context context)
    {
        super(context);
    }

    @Override
    public void hide()
    {
    }

    @Override
    public boolean isShowing()
    {
        return false;
    }

    @Override
    public boolean playInMobileNetwork()
    {
        return true;
    }

    /** Adds this overlay to the anchor's parent, filling it and centred. */
    @Override
    public void setAnchorView(ViewGroup parent)
    {
        // Nothing is added when the view has no parent or that parent is not a ViewGroup. Call
        // this at most once, because Android throws when a view that already has a parent is added
        // again.
        if ((parent.getParent() != null) && ((parent.getParent() instanceof ViewGroup))) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ((ViewGroup)parent.getParent()).addView(this, params);
        }
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl controller)
    {
    }

    @Override
    public void show()
    {
    }

    @Override
    public void show(int i)
    {
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
    }
}
