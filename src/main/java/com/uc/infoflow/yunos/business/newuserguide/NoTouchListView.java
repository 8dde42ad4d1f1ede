/*
 * A list view whose onTouchEvent always returns false, so its own touch handling, including drag
 * scrolling, never runs. The page moves it from code instead.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.content.Context;
import android.view.MotionEvent;

import com.uc.framework.ui.widget.ListViewEx;

final class NoTouchListView extends ListViewEx {
    final WeMediaGuidePage page;
    NoTouchListView(WeMediaGuidePage weMediaGuidePage, Context context) {
        super(context);
        page = weMediaGuidePage;
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
