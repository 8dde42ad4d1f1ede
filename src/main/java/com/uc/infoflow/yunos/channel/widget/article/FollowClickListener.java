/*
 * Follows the card's author. It marks the play info as checked, refreshes the card's favorite
 * display, sends a follow message through MessageDispatcher, and then raises event 407 on the
 * widget.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.os.Message;
import android.view.View;

import com.uc.config.CloudConfig;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;

final class FollowClickListener implements View.OnClickListener {
    final VideoCardWidget widget;

    FollowClickListener(VideoCardWidget videoCardWidget) {
        this.widget = videoCardWidget;
    }

    @Override
    public final void onClick(View view) {
        VideoCardWidget videoCardWidget = this.widget;
        CopyableItemData playInfo = videoCardWidget.playInfo;
        // Without playInfo the click has no effect at all.
        if (playInfo != null) {
            playInfo.checked = true;
            this.widget.cardView.refreshFavoriteState();
            Message message = Message.obtain();
            // When the cloud switch is "1", a direct-follow message is sent carrying the
            // description, with arg1 from checked, which is 1 here because checked was just set.
            // Otherwise the whole playInfo goes out as the author-follow message.
            if (CloudConfig.getValue("wm_direct_follow_switch").equals("1")) {
                message.what = MessageIds.MSG_DIRECT_FOLLOW;
                message.obj = playInfo.description;
                message.arg1 = playInfo.checked ? 1 : 0;
            } else {
                message.what = MessageIds.MSG_FOLLOW_AUTHOR;
                message.obj = playInfo;
            }
            MessageDispatcher.getInstance().sendMessage(message);
            EventBundle obtain = EventBundle.obtain();
            videoCardWidget.handleEvent(407, obtain, null);
            obtain.recycle();
        }
    }
}
