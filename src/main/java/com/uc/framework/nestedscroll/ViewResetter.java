/*
 * Strategy for resetting a view, used through the shared instance in NestedResetHelper.
 */
package com.uc.framework.nestedscroll;

import android.view.View;

interface ViewResetter {
    void reset(View view);
}
