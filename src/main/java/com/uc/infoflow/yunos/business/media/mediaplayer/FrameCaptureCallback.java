/*
 * Receives a Bitmap with two Rects, and is passed to VideoPlayer.captureFrame with its target
 * Rect.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Rect;

public abstract interface FrameCaptureCallback
{
  public abstract void onFrameCaptured(Rect paramRect1, Rect paramRect2, Bitmap paramBitmap);
}
