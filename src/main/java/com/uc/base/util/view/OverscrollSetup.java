/*
 * Applies the builder's overscroll and scrollbar thumb drawables to a list. It runs once at build
 * time and again on each theme change.
 */
package com.uc.base.util.view;

import com.uc.base.util.temp.DensityUtil;
import com.uc.base.util.temp.ResourceUtil;

/**
 * @ClassName: com.uc.base.util.view.OverscrollSetup
 */
final class OverscrollSetup implements Runnable {
    final ListViewBuilder builder;
    final CustomListView listView;

    OverscrollSetup(ListViewBuilder builder, CustomListView listView) {
        this.builder = builder;
        this.listView = listView;
    }

    @Override
    public final void run() {
        // The edge and glow drawables are looked up when it runs, so a theme change picks up new
        // images.
        if (builder.overscrollEnabled) {
            DensityUtil.setOverscrollDrawables(listView, ResourceUtil.getDrawable("overscroll_edge.png"), ResourceUtil.getDrawable("overscroll_glow.png"));
        }
        if (builder.scrollbarThumb != null) {
            DensityUtil.setScrollbarThumb(listView, builder.scrollbarThumb);
        }
    }
}
