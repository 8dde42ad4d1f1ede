package com.uc.infoflow.yunos.business.picview;

import android.view.View;

/**
 * Taps on the picture viewer's title bar: its back button, or another button by id.
 */
public interface PicViewTitleBarListener {
    void onBackClick(View view);

    void onMenuClick(int id);
}
