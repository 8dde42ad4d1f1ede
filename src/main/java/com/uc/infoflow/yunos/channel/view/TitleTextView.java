package com.uc.infoflow.yunos.channel.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.uc.infoflow.yunos.channel.stat.ChannelStat;

/**
 * A card's title: text at the title size of the chosen reading font step.
 */
public class TitleTextView extends TextView {
    public TitleTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ChannelStat.getTitleTextSize());
    }
}
