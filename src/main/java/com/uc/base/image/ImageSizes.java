package com.uc.base.image;

/**
 * Widths asked of the image server, which resizes on request.
 */
public final class ImageSizes {

    private ImageSizes() {
    }

    /** Rounds up to a multiple of 10 px (at least 10), so near widths share one server variant. */
    public static int adjustWidth(int width) {
        return width <= 10 ? 10 : (width + 9) / 10 * 10;
    }
}
