package com.uc.infoflow.yunos.channel.city.action;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.core.sdk.manager.FeedManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.subscribe.menu.ContextMenuDialog;
import com.uc.infoflow.yunos.business.subscribe.menu.OnMenuItemClickListener;
import com.uc.infoflow.yunos.channel.widget.card.ItemWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the "not interested" panel of a feed item. Its first row is "not interested"; type 0 adds
 * the reasons ActionItemResolver gives, type 1 the primary and secondary items given, type 2 only
 * the first row. The panel sits at the anchor (rect or view), shifted down by offset. Choosing a row
 * reports it and removes the item's row, the one the anchor sits in, from its list (action 119);
 * the head of a group removes the group's rows.
 */
public final class ActionPanelBuilder implements OnMenuItemClickListener {
    private final Context mContext;
    public Rect anchorRect;
    public View anchorView;
    public ActionListener listener;
    public ItemWrapper card;
    public List primaryItems;
    public List secondaryItems;
    public int style;
    public int mType;
    public int offset;

    public ActionPanelBuilder(Context context) {
        this.mContext = context;
    }

    public final ContextMenuDialog build() {
        List labels = new ArrayList();
        labels.add(ResourceUtil.getString(R.string.infoflow_dislike_not_interested));
        if (mType == 0 && card != null) {
            labels.addAll(ActionItemResolver.resolve(card.item));
        } else if (mType == 1) {
            addAll(labels, primaryItems);
            addAll(labels, secondaryItems);
        }
        String[] texts = new String[labels.size()];
        int[] ids = new int[labels.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(labels.get(i));
            ids[i] = i;
        }
        ContextMenuDialog panel = new ContextMenuDialog(mContext);
        panel.setItems(texts, ids, this);
        Rect rect = anchorRect;
        if (rect == null && anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            rect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
        }
        if (rect != null) {
            panel.offset = new Point(Math.max(0, DeviceUtil.getScreenWidth() - rect.right), rect.bottom + offset);
        }
        return panel;
    }

    /** The list row the anchor sits in: the card that the removal collapses. */
    private static View rowOf(View view) {
        while (view != null && view.getParent() instanceof View && !(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void addAll(List labels, List items) {
        if (items != null) {
            for (Object item : items) {
                if (item != null) {
                    labels.add(item);
                }
            }
        }
    }

    @Override
    public final void onMenuItemClick(int index) {
        HomeStatReporter.reportDislikeDialog(true, index);
        if (card == null || listener == null) {
            return;
        }
        HomeStatReporter.reportDislike(card.channelId, card.pos);
        FeedManager.getInstance().lastClickedItem = card.item;
        // The head of a group (a special's) takes the group: its rows shown collapse, and the
        // group's rows leave the channel with the head.
        FeedManager.getInstance().lastClickedGroup = card.views != null ? card.item.getGroupId() : null;
        List rows = card.views != null && !card.views.isEmpty() ? card.views : Collections.singletonList(rowOf(anchorView));
        for (Object row : rows) {
            EventBundle params = EventBundle.obtain();
            params.put(EventKeys.VIEW, row);
            params.put(EventKeys.CHANNEL_ID, card.channelId);
            listener.handleAction(119, params, null);
            params.recycle();
        }
    }
}
