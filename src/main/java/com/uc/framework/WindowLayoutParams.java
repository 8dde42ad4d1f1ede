package com.uc.framework;

import android.widget.FrameLayout;

/**
 * Layout params of a view in a window layer: full width, the given height, and a type telling
 * where the layer puts it (see BaseLayer).
 */
public class WindowLayoutParams extends FrameLayout.LayoutParams {
    public static final int TYPE_FREE = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_TOP = 2;
    public static final int TYPE_BOTTOM = 3;

    public int type = TYPE_FREE;

    public WindowLayoutParams(int height) {
        super(MATCH_PARENT, height);
    }
}
