package com.uc.framework;

/**
 * How a window uses its layers (see BaseWindow.setWindowMode): with the ext layer, where its tool
 * bar floats over the content, or in the base layer only, where the tool bar takes the bottom.
 */
public final class WindowLayerMode {
    public static final int USE_EXT_LAYER = 0;
    public static final int ONLY_BASE_LAYER = 1;
    public static final int BASE_LAYER_ONLY = ONLY_BASE_LAYER;
    /** The usual mode, named so by the windows that take it. */
    public static final int DEFAULT = USE_EXT_LAYER;
    public static final int NORMAL = USE_EXT_LAYER;
    public static final int WEB_CONTENT = USE_EXT_LAYER;

    private WindowLayerMode() {
    }
}
