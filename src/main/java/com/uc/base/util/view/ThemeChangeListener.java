/*
 * Reruns the list's theme setup action when the theme-changed event arrives; ListViewBuilder
 * registers it with EventCenter.
 */
package com.uc.base.util.view;

import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventListener;

/**
 * @ClassName: com.uc.base.util.view.ThemeChangeListener
 */
final class ThemeChangeListener implements EventListener {
    final ListViewBuilder builder;
    final Runnable action;

    ThemeChangeListener(ListViewBuilder builder, Runnable action) {
        this.builder = builder;
        this.action = action;
    }

    @Override
    public final void onEvent(Event event) {
        // Events with any other id are ignored.
        if (EventIds.THEME_CHANGED == event.id) {
            this.action.run();
        }
    }
}
