/*
 * Receiver that ImageLoadController hands each load-state drawable to.
 */
package com.uc.infoflow.yunos.channel.widget.download.image;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {

    void showDrawable(Drawable drawable);
}
