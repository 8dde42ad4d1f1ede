/*
 * Stops layout and touch dispatch while the list's item count differs from its adapter's, the
 * state in which ListView throws on an unsynced adapter.
 */
package com.uc.base.util.view;

import android.content.Context;
import android.view.MotionEvent;

/**
 * @ClassName: com.uc.base.util.view.GuardedListView
 */
final class GuardedListView extends CustomListView {
    final ListViewBuilder builder;

    GuardedListView(ListViewBuilder builder, Context context) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected final float getTopFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    protected final void layoutChildren() {
        if (this.getCount() == this.getAdapter().getCount()) {
            super.layoutChildren();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true swallows the event while the counts differ.
        return this.getCount() != this.getAdapter().getCount() || super.dispatchTouchEvent(event);
    }
}
