/*
 * On click, sends event 105 through the widget with the item id, URL, category and position fixed
 * at construction, then recycles the bundle.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class ReportClickListener implements View.OnClickListener {
    final VideoCardWidget widget;
    final String itemId;
    final int position;
    final String url;
    final String category;

    /**
     * The three strings map in order to id, URL and category, followed by the position; callers
     * must keep that order, since the compiler cannot tell these strings apart.
     */
    ReportClickListener(VideoCardWidget videoCardWidget, String str, String str2, String str3, int i) {
        this.widget = videoCardWidget;
        this.itemId = str;
        this.url = str2;
        this.category = str3;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        EventBundle obtain = EventBundle.obtain();
        obtain.put(EventKeys.KEY_REPORT_ITEM_ID, this.itemId);
        obtain.put(EventKeys.KEY_REPORT_URL, this.url);
        obtain.put(EventKeys.KEY_REPORT_CATEGORY, this.category);
        obtain.put(EventKeys.KEY_REPORT_POSITION, this.position);
        this.widget.handleEvent(105, obtain, null);
        obtain.recycle();
    }
}
