/*
 * Handles a tap on one recommended item of a RecommendCard. It first stores on the card which item
 * was tapped and whether that item was followed at that moment. It then posts an item-click
 * message carrying the item's id, name, avatar URL and follow flag, and commits a click statistic.
 * RecommendCard.onEvent later compares the stored snapshot in card.pendingFollow against the
 * current follow state, so this click must run before that event arrives.
 */
package com.uc.infoflow.yunos.channel.widget.wemedia;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.infoflow.yunos.business.wemedia.stat.WeMediaStatsHolder;
import com.uc.sdk.infoflow.core.model.entity.wemedia.SpecialArticleData;

final class FollowClickListener implements View.OnClickListener {
	final SpecialArticleData item;
	final View view;
	final int position;
	final RecommendCard card;

	FollowClickListener(RecommendCard recommendCard,
			SpecialArticleData articleData, int itemPosition, View itemView) {
		card = recommendCard;
		item = articleData;
		position = itemPosition;
		view = itemView;
	}

	@Override
	public final void onClick(View clicked) {
		if (item != null) {
			boolean f = card.isFollowed(position);
			card.pendingFollow = new FollowState(card, (byte) 0);
			card.pendingFollow.following = f;
			card.pendingFollow.position = position;
			// List.hashCode depends on the elements, so onEvent acts only while the card still
			// holds these same item layouts in the same order.
			card.pendingFollow.id = card.itemLayouts.hashCode();
			card.clickedView = view;
			Message message = Message.obtain();
			message.what = MessageIds.MSG_WEMEDIA_ITEM_CLICK;

			Bundle bundle = new Bundle();
			bundle.putString("wm_id", item.wmId);
			bundle.putString("name", item.name);
			bundle.putString("avatar_url", item.avatarUrl);
			bundle.putBoolean("followed", f);
			message.obj = bundle;

			MessageDispatcher.getInstance().sendMessage(message);

			WeMediaStatsHolder.getInstance();
			int i = position;
			StatClient
					.commit(
							"wemedia",
							new EventBuilder()
									.put("ev_ct", "wemedia_infoflow")
									.put("ev_ac", "click")
									.put("type", "2")
									.put("follow", f ? "1" : "0")
									.put(
											"number",
											String.valueOf(i))
									.build());
		}
	}
}
