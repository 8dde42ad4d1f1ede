package com.uc.framework.nestedscroll;

import android.view.View;

public final class NestedResetHelper {

    /**
     * A single shared instance whose reset is inherited unchanged from DefaultViewResetter.
     */
    static final ViewResetter resetter = new ViewResetterImpl();

    /**
     * Calls {@link Resettable#reset()} if the given view implements {@link Resettable}.
     *
     * @param view View to reset
     */
    public static void reset(View view) {
        resetter.reset(view);
    }

}
