/*
 * Placeholders for INIT, LOADING and ERROR; FadeImageHolder requires all three non-null.
 */
package com.uc.infoflow.yunos.channel.widget.download.image;

import android.graphics.drawable.Drawable;

public final class StateDrawables {

    public Drawable initialDrawable;
    public Drawable loadingDrawable;
    public Drawable errorDrawable;
}
