package com.uc.framework;

import android.view.View;

/**
 * A window a transition flies views into: it shows where its icon and title end up.
 */
public interface TransitionTargetWindow {
    View getIconView();

    View getTitleView();
}
