package com.uc.infoflow.yunos.channel.widget.humorous;

import android.content.Context;
import android.view.View;

import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;

/**
 * The picture of a humorous card. A tap on it opens the card's item, as a tap on the title does
 * (action 110 to the card).
 */
final class HumorousImageView extends ImageCardView implements View.OnClickListener {
    private final ActionListener listener;

    HumorousImageView(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        listener.handleAction(110, null, null);
    }
}
