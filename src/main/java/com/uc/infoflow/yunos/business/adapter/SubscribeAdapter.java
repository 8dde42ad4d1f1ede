/*
 * Fills a row of the subscription list from the BadgeInfo of a SubscribeEntryItem: the name, where
 * the name sits, the last-update time, the unread label and badge, and the avatar. Every field is
 * set on each bind because the view may have been reused for another entry.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeEntryItem;
import com.uc.infoflow.yunos.business.wemedia.subscribe.WemediaSubscribeItemView;

final class SubscribeAdapter extends ItemViewBuilder {
    final Context context;

    SubscribeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return new WemediaSubscribeItemView(context);
    }

    @Override
    public void bindView(Object data, View convertView) {
        // Stays visible unless the badge text is exactly "0".
        int unreadVisibility = View.VISIBLE;
        SubscribeEntryItem item = (SubscribeEntryItem) data;
        WemediaSubscribeItemView subEntryView = (WemediaSubscribeItemView) convertView;
        BadgeInfo entry = item.entry;
        subEntryView.nameView.setText(entry.subTitle);
        // without a description the name is centered vertically
        if (StringUtils.isEmpty(entry.lastMessage)) {
            subEntryView.nameLayoutParams.topMargin = 0;
            subEntryView.nameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            subEntryView.nameLayoutParams.topMargin = (int) ResourceUtil.getDimen(R.dimen.wemedia_subscribe_item_top_margin);
            subEntryView.nameLayoutParams.gravity = Gravity.TOP;
        }
        // A new formatter is made on each bind, so its today and yesterday bounds match the
        // current day.
        subEntryView.timeView.setText(new RelativeTimeFormatter().formatTime(entry.lastTime) + " "
                + ResourceUtil.getString(R.string.wemedia_time_update));
        subEntryView.titleView.setText(ResourceUtil.getString(R.string.wemedia_has_unread_messages));
        subEntryView.redTipsView.setText(entry.getBadgeText());
        // A badge text of "0" hides both the unread title and the red badge. Any other text, empty
        // included, leaves them visible.
        if ("0".equals(entry.getBadgeText())) {
            unreadVisibility = View.INVISIBLE;
        }
        subEntryView.titleView.setVisibility(unreadVisibility);
        subEntryView.redTipsView.setVisibility(unreadVisibility);
        // Text of two or more characters, such as "12", gets the count badge. Shorter text, such
        // as "5", gets the dot badge.
        if (entry.getBadgeText().length() > 1) {
            subEntryView.showCountBadge();
        } else {
            subEntryView.showDotBadge();
        }
        // The avatar is loaded at the avatar diameter through the shared loader in
        // ListAdapterFactory.
        ListAdapterFactory.display(entry.avatarUrl, subEntryView.avatarView,
                (int) ResourceUtil.getDimen(R.dimen.wemedia_subscribe_avatar_diameter));
    }

    @Override
    public Class getItemClass() {
        return SubscribeEntryItem.class;
    }
}
