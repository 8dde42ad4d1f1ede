/*
 * Supplies the view that DeleteImageButton uses as the parent for its enlarged touch area.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.view.ViewParent;

public interface ViewCallback {
    ViewParent getHostView();
}
