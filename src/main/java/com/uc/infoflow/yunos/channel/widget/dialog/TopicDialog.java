/*
 * Builds and shows a new RecommendDialogBuilder dialog for a TopicItem each time show is called:
 * the topic's title, its subtitle only when it is not null, and cancel and open buttons.
 */
package com.uc.infoflow.yunos.channel.widget.dialog;

import android.content.Context;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.core.sdk.model.item.TopicItem;
import com.uc.framework.ui.widget.dialog.CancelListener;
import com.uc.framework.ui.widget.dialog.RecommendDialogBuilder;
import com.uc.infoflow.yunos.R;

/**
 * Dialog of a topic card: the topic's title and subtitle, with cancel and open buttons. The
 * listener gets the button pressed.
 */
public final class TopicDialog {
    private final Context mContext;
    private final TopicItem topic;
    public CancelListener listener;

    public TopicDialog(Context context, TopicItem topic) {
        this.mContext = context;
        this.topic = topic;
    }

    public final void show() {
        RecommendDialogBuilder builder = new RecommendDialogBuilder(mContext);
        builder.addTitle(topic.getInfo().title);
        if (topic.getInfo().subtitle != null) {
            builder.addContent(topic.getInfo().subtitle);
        }
        builder.addButtons(ResourceUtil.getString(R.string.button_cancel), ResourceUtil.getString(R.string.infoflow_topic_open));
        // listener is copied only here, at show time, so it must be set before show; setting it
        // afterwards does not reach a dialog already shown.
        builder.listener = listener;
        builder.show();
    }
}
