package com.uc.infoflow.yunos.channel.widget.textanim;

import android.graphics.Canvas;

/**
 * One phase of the pull header's animation. f is the pull progress, 0 (closed) to 1 (pulled to
 * the end); the view draws the shapes of the current state into its cache, then the labels.
 */
interface ViewState {
    void onEnter(Object data);

    void onExit();

    void drawFrame(Canvas canvas, float f, int width, int height);

    void drawLabel(Canvas canvas, float f, int width);

    boolean isComplete(float f);

    void onRecycle();
}
