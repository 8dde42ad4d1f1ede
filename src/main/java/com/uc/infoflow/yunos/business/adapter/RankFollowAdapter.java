/*
 * Builds and fills the rows of an account ranking list whose accounts can be followed from the
 * row. createView makes a RankItemView that holds the listener passed in. bindView stores the
 * SubscribeItem's channel on the view, fills the name and summary, loads the avatar through
 * AdapterFactory, sets the follow button for the followed or unfollowed state, and lights rank
 * icons according to the sourceTag string. Views are reused, so bindView resets each of these on
 * every call.
 */
package com.uc.infoflow.yunos.business.adapter;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.resources.ThemeManager;
import com.uc.base.util.view.ItemViewBuilder;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.business.channel.view.item.SubscribeItem;
import com.uc.infoflow.yunos.business.wemedia.rank.ItemClickListener;
import com.uc.infoflow.yunos.business.wemedia.rank.RankIconView;
import com.uc.infoflow.yunos.business.wemedia.rank.RankItemView;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.base.event.ActionListener;

final class RankFollowAdapter extends ItemViewBuilder {
    final ActionListener callback;
    final Context context;

    RankFollowAdapter(Context _ctx, ActionListener actionListener) {
        this.context = _ctx;
        this.callback = actionListener;
    }

    @Override
    public View createView() {
        return new RankItemView(context, callback);
    }

    @Override
    public void bindView(Object data, View convertView) {
        SubscribeItem item = (SubscribeItem) data;
        RankItemView view = (RankItemView) convertView;
        // Stored on the view first, because the following lines take the name, avatar, description
        // and rank tag from view.itemInfo.
        view.itemInfo = item.channel;
        view.mName.setText(view.itemInfo.subTitle);
        AdapterFactory.display(view.itemInfo.avatarUrl, view.avatarView, (int) ResourceUtil.getDimen(R.dimen.infoflow_common_dimen_48));
        // For a followed account the listener and border are cleared, since a reused view may
        // still carry them from an unfollowed row.
        if (item.subscribed) {
            view.mSubscribe.setOnClickListener(null);
            view.mSubscribe.setBackgroundDrawable(null);
            view.subscribeText.setTextColor(ThemeManager.getInstance()
                    .theme.getColor("default_grey"));
            view.subscribeText.setText(ResourceUtil.getString(R.string.infoflow_wemida_rank_list_followed));
        } else {
            // For an unfollowed account: a new ItemClickListener for this view, a half-dp
            // default_black stroke border and black text.
            view.mSubscribe.setOnClickListener(new ItemClickListener(view));
            view.mSubscribe
                    .setBackgroundDrawable(ChannelDrawables.createStrokeRect(ThemeManager.getInstance()
                                    .theme.getColor("default_black"), 255,
                            ResourceUtil.dpToPx(0.5f)));
            view.subscribeText.setTextColor(ThemeManager.getInstance()
                    .theme.getColor("default_black"));
            view.subscribeText.setText(ResourceUtil.getString(R.string.infoflow_wemida_rank_list_follow));
        }
        view.summaryText.setText(view.itemInfo.description);
        // Every icon in mRankIcons is lit first, then the branches below switch icons off from the
        // top down. For example, "3_5" switches off icons 5 and 4 and leaves 1 to 3 lit. Any other
        // tag, null included, leaves all icons lit.
        for (int j = 0; j < view.mRankIcons.size(); j++) {
            ((RankIconView) view.mRankIcons.get(j)).setHot(true);
        }
        String rank = view.itemInfo.sourceTag;
        if ("4_5".equals(rank)) {
            view.rankIcon5.setHot(false);
        } else if ("3_5".equals(rank)) {
            view.rankIcon5.setHot(false);
            view.rankIcon4.setHot(false);
        } else if ("2_5".equals(rank)) {
            view.rankIcon5.setHot(false);
            view.rankIcon4.setHot(false);
            view.rankIcon3.setHot(false);
        } else if ("1_5".equals(rank)) {
            view.rankIcon5.setHot(false);
            view.rankIcon4.setHot(false);
            view.rankIcon3.setHot(false);
            view.rankIcon2.setHot(false);
        } else if ("0_5".equals(rank)) {
            view.rankIcon5.setHot(false);
            view.rankIcon4.setHot(false);
            view.rankIcon3.setHot(false);
            view.rankIcon2.setHot(false);
            view.rankIcon1.setHot(false);
        }
    }

    @Override
    public Class getItemClass() {
        return SubscribeItem.class;
    }
}
