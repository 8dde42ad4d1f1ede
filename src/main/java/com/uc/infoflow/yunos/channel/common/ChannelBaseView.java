package com.uc.infoflow.yunos.channel.common;

import android.content.Context;

import com.uc.framework.ui.widget.TextView;

/**
 * The text view channel cards build their own labels on (the video card's shaded title among
 * them).
 */
public class ChannelBaseView extends TextView {
    public ChannelBaseView(Context context) {
        super(context);
    }
}
