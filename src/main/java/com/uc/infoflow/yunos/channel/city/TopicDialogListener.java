package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.core.sdk.model.item.TopicItem;
import com.uc.framework.ui.widget.dialog.CancelListener;
import com.uc.framework.ui.widget.dialog.DialogContentBuilder;
import com.uc.infoflow.yunos.channel.widget.card.ItemWrapper;

/**
 * Open in a topic's dialog marks the topic clicked and opens its page, as a tap on the topic card
 * does. Cancel only closes the dialog.
 */
final class TopicDialogListener implements CancelListener {
    final ChannelEventHandler owner;
    private final TopicItem topic;
    private final ItemWrapper card;

    TopicDialogListener(ChannelEventHandler channelEventHandler, TopicItem topic, ItemWrapper card) {
        this.owner = channelEventHandler;
        this.topic = topic;
        this.card = card;
    }

    @Override
    public final boolean onButtonClick(int buttonId) {
        if (buttonId == DialogContentBuilder.BUTTON_CONFIRM) {
            this.topic.markClicked();
            this.owner.openUrl(this.topic.getTargetUrl(), null, this.card.openFrom);
        }
        return false;
    }
}
