package com.uc.infoflow.yunos.main;

import android.content.Context;
import android.widget.FrameLayout;

import com.uc.infoflow.yunos.channel.widget.player.PlayerView;

/**
 * The bar at the bottom of the main window that holds the audio player while one plays.
 */
public final class TipBar extends FrameLayout {
    PlayerView playerView;

    public TipBar(Context context) {
        super(context);
    }
}
