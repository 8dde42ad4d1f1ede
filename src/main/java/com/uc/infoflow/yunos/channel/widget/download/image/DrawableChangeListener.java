/*
 * Callback fired when a holder swaps in a different image drawable.
 */
package com.uc.infoflow.yunos.channel.widget.download.image;

import android.graphics.drawable.Drawable;

public interface DrawableChangeListener {

    void onDrawableChanged(Drawable drawable);
}
