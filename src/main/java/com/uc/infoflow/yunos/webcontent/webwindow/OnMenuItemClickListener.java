/*
 * Callback contract that receives the view of a tapped share-menu entry; the view's tag is what
 * identifies which entry it was.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.view.View;

public interface OnMenuItemClickListener {
    void onItemClick(View view);
}
