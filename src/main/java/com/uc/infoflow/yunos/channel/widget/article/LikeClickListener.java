/*
 * Toggles a card's liked state. It flips the widget's isVisibleFlag, shows a toast only when the
 * flag turns on, and updates the card's favorite display. It then raises 405 for like or 391 for
 * unlike, carrying the item id, type and source fixed at construction.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class LikeClickListener implements View.OnClickListener {
    final VideoCardWidget widget;
    final String itemId;
    final String itemType;
    final String itemSource;

    LikeClickListener(VideoCardWidget videoCardWidget, String str, String str2, String str3) {
        this.widget = videoCardWidget;
        this.itemId = str;
        this.itemType = str2;
        this.itemSource = str3;
    }

    @Override
    public final void onClick(View view) {
        String str;
        VideoCardWidget videoCardWidget = this.widget;
        // This is the same flag ChannelAdapter.getView resets from the store's articleMap on each
        // bind, so a toggle here lasts only until the card is bound again.
        videoCardWidget.isVisibleFlag = !videoCardWidget.isVisibleFlag;
        if (videoCardWidget.isVisibleFlag) {
            str = ResourceUtil.getString(R.string.infoflow_like_article);
            ToastManager.getInstance().showToast(str, 0);
        }
        videoCardWidget.cardView.setFavorited(videoCardWidget.isVisibleFlag);
        EventBundle obtain = EventBundle.obtain();
        obtain.put(EventKeys.KEY_ITEM_ID, this.itemId);
        obtain.put(EventKeys.KEY_ITEM_TYPE, this.itemType);
        obtain.put(EventKeys.KEY_ITEM_SOURCE, this.itemSource);
        VideoCardWidget videoCardWidget2 = this.widget;
        int eventId;
        // The event is chosen after the flip, so going from not liked to liked sends 405, and the
        // reverse sends 391.
        if (videoCardWidget2.isVisibleFlag) {
            eventId = 405;
        } else {
            eventId = 391;
        }
        videoCardWidget2.handleEvent(eventId, obtain, null);
        obtain.recycle();
    }
}
