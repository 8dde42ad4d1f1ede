package com.uc.apollo.media.widget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.apollo.media.MediaPlayerController;
import com.uc.apollo.media.MediaPlayerListener;

/**
 * Stand-in for the media player SDK's video view: a SurfaceView the controller's player draws on.
 */
public class MediaView extends FrameLayout implements SurfaceHolder.Callback {
    private final MediaPlayerController controller;

    public MediaView(Context context) {
        super(context);
        controller = new MediaPlayerController(context);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public MediaPlayerController getController() {
        return controller;
    }

    public void addListener(MediaPlayerListener listener) {
        controller.addListener(listener);
    }

    public void removeListener(MediaPlayerListener listener) {
        controller.removeListener(listener);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        controller.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        controller.setDisplay(null);
    }
}
