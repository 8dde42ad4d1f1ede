/*
 * Resets a view only when it implements Resettable; other views and null are left alone.
 */
package com.uc.framework.nestedscroll;

import android.view.View;

class DefaultViewResetter implements ViewResetter {

    @Override
    public final void reset(View view) {
        if (view instanceof Resettable) {
            ((Resettable) view).reset();
        }
    }

}
