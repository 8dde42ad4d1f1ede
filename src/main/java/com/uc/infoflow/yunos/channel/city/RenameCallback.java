/*
 * Handles text entered in the rename dialog for an article. Input that is not empty and differs
 * from the current name is stored on the article. The article and the wrapper's channel id are
 * then sent upward as action 235.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.base.util.text.StringUtils;
import com.uc.feed.client.core.data.model.ArticleDetail;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.card.ItemWrapper;
import com.uc.infoflow.yunos.channel.widget.dialog.InputListener;

final class RenameCallback implements InputListener {
    final ChannelEventHandler owner;
    private final ArticleDetail channelItem;
    private final ItemWrapper channelInfo;

    RenameCallback(ChannelEventHandler channelEventHandler, ArticleDetail item, ItemWrapper wrapper) {
        this.owner = channelEventHandler;
        this.channelItem = item;
        this.channelInfo = wrapper;
    }

    @Override
    public final void onInput(String str) {
        // Example: with the current name "News", input "News" or "" does nothing, while "Local"
        // renames the article and sends the event.
        if (!StringUtils.isEmpty(str) && !StringUtils.equals(this.channelItem.getName(), str)) {
            // The name is set on the article before the event, so listeners already read the new
            // name from the object in the bundle.
            this.channelItem.setName(str);
            EventBundle data = EventBundle.obtain().put(EventKeys.ARTICLE, this.channelItem);
            data.put(EventKeys.CHANNEL_ID, this.channelInfo.channelId);
            this.owner.mParentListener.handleAction(235, data, null);
            data.recycle();
        }
    }
}
