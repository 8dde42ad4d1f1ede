package com.uc.infoflow.yunos.business.picview;

import android.view.View;

/**
 * Posts a runnable on a view with a 16 ms delay.
 */
public final class ViewPostHelper {

    /**
     * 16 ms is about one frame at 60 Hz, so the runnable runs roughly one frame later.
     */
    public static void postDelayed(View v, Runnable r) {
        v.postDelayed(r, 16);
    }
}
