/*
 * Shows a TimestampItemData in a TimeLabelItem row: bindView formats the item's time with
 * RelativeTimeFormatter, and createView and getItemClass tie this view type to that data class.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.business.feed.items.TimestampItemData;
import com.uc.infoflow.yunos.business.menu.popup.item.TimeLabelItem;

final class DateAdapter extends ItemViewBuilder {
    final Context context;

    DateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void bindView(Object obj, View view) {
        TimestampItemData data = (TimestampItemData) obj;
        TimeLabelItem item = (TimeLabelItem) view;
        // The string goes into the label and into timeText before setTimeText runs, so that field
        // is already current when the call is made.
        String timeText = new RelativeTimeFormatter().format(data.time);
        item.label.setText(timeText);
        item.timeText = timeText;
        item.setTimeText();
    }

    @Override
    public final View createView() {
        return new TimeLabelItem(context);
    }

    @Override
    public final Class getItemClass() {
        return TimestampItemData.class;
    }
}
