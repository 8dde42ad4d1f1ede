/*
 * Callback fired after a loaded image is put on screen.
 */
package com.uc.infoflow.yunos.channel.widget.download.image;

import android.graphics.drawable.Drawable;

public interface DrawableShownListener {

    void onDrawableShown(Drawable drawable);
}
